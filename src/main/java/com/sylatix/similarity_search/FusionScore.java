/*
 * Holds an immutable, serializable pair of an int version and a float threshold, with one
 * constructor for direct use and one for deserialization that checks which fields were present.
 */
package com.sylatix.similarity_search;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class FusionScore {
    public static final FusionScoreCompanion Companion = new FusionScoreCompanion();
    public final int version;
    public final float threshold;

    public FusionScore(int version, float threshold) {
        this.version = version;
        this.threshold = threshold;
    }

    // seenFields is the bit mask of the fields present in the serialized form
    public FusionScore(int seenFields, int version, float threshold) {
        // Both low bits of the mask must be set. For example, a mask of 1 gives 1 & 3 = 1, which
        // is not 3, so the missing-field exception is thrown.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, IdToDistanceSerializer.descriptor);
        }
        this.version = version;
        this.threshold = threshold;
    }
}
