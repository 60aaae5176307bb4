package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

/**
 * Hands out the shared LocalIndexRequestParam serializer instead of creating a new one.
 */
public final class ScoreMatchResultCompanion {
    public final KSerializer<LocalIndexRequestParam> serializer() {
        return LocalIndexRequestParamSerializer.INSTANCE;
    }
}
