/*
 * Returns the shared FaceDetectionDebugData serializer instance for use with kotlinx.serialization
 * formats.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceDetectionDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceDetectionDebugDataCompanion {
    public final KSerializer<FaceDetectionDebugData> serializer() {
        return FaceDetectionDebugDataSerializer.instance;
    }
}
