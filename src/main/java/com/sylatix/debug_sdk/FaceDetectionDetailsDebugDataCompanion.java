/*
 * Companion-style accessor whose serializer() hands back FaceDetectionDetailsSerializer.INSTANCE
 * as the KSerializer for FaceDetectionDetailsDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceDetectionDetailsDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceDetectionDetailsDebugDataCompanion {

    public final KSerializer<FaceDetectionDetailsDebugData> serializer() {
        return FaceDetectionDetailsSerializer.INSTANCE;
    }
}
