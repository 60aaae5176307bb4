/*
 * Companion-style accessor that returns FaceEulerDebugDataSerializer.INSTANCE as the KSerializer
 * for FaceEulerDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceEulerDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceEulerDebugDataCompanion {

    public final KSerializer<FaceEulerDebugData> serializer() {
        return FaceEulerDebugDataSerializer.INSTANCE;
    }
}
