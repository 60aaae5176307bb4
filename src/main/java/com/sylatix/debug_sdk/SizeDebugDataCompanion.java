/*
 * Hands out the shared SizeDebugDataSerializer instance as the serializer for SizeDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.SizeDebugData;

import kotlinx.serialization.KSerializer;

public final class SizeDebugDataCompanion {
    public final KSerializer<SizeDebugData> serializer() {
        return SizeDebugDataSerializer.INSTANCE;
    }
}
