/*
 * Supplies the serializer for FaceRejectedImageDebugData; every call returns the same shared
 * FaceRejectedImageDebugDataSerializer instance.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceRejectedImageDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceRejectedImageDebugDataCompanion {
    public final KSerializer<FaceRejectedImageDebugData> serializer() {
        return FaceRejectedImageDebugDataSerializer.INSTANCE;
    }
}
