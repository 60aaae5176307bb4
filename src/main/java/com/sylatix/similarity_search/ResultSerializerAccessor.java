/*
 * Supplies the shared DebugMatchSerializer singleton as the kotlinx serializer for MatchSummary.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class ResultSerializerAccessor {
    public final KSerializer<MatchSummary> serializer() {
        return DebugMatchSerializer.INSTANCE;
    }
}
