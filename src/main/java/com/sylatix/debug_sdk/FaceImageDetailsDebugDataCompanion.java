/*
 * Returns the shared FaceImageDetailsDebugData serializer singleton for use with
 * kotlinx.serialization formats.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageDetailsDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceImageDetailsDebugDataCompanion {
    public final KSerializer<FaceImageDetailsDebugData> serializer() {
        return FaceImageDetailsSerializer.INSTANCE;
    }
}
