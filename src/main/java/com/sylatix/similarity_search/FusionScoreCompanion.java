/*
 * Supplies the shared IdToDistanceSerializer instance as the serializer for FusionScore.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.KSerializer;

public final class FusionScoreCompanion {
    public final KSerializer<FusionScore> serializer() {
        return IdToDistanceSerializer.INSTANCE;
    }
}
