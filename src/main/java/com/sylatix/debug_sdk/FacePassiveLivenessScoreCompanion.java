/*
 * Returns the shared FacePassiveLivenessScoreSerializer.INSTANCE as the kotlinx serializer for
 * FacePassiveLivenessScore instead of creating one.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FacePassiveLivenessScore;

import kotlinx.serialization.KSerializer;

public final class FacePassiveLivenessScoreCompanion {
    public final KSerializer<FacePassiveLivenessScore> serializer() {
        return FacePassiveLivenessScoreSerializer.INSTANCE;
    }
}
