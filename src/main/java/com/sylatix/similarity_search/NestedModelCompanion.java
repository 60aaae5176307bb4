/*
 * Returns DeduplicationAlgorithmSerializer.instance, typed as the serializer for SearchConfig.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class NestedModelCompanion {
    public final KSerializer<SearchConfig> serializer() {
        return DeduplicationAlgorithmSerializer.instance;
    }
}
