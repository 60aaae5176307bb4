/*
 * Gives access to the shared FaceImageQualityDebugDataSerializer.INSTANCE as the kotlinx
 * serializer; every call returns that same object.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageQualityDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceImageQualityDebugDataCompanion {
    public final KSerializer<FaceImageQualityDebugData> serializer() {
        return FaceImageQualityDebugDataSerializer.INSTANCE;
    }
}
