/*
 * Returns the shared FrameDebugDataSerializer.INSTANCE as the kotlinx serializer for
 * FrameDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FrameDebugData;

import kotlinx.serialization.KSerializer;

public final class FrameDebugDataCompanion {
    public final KSerializer<FrameDebugData> serializer() {
        return FrameDebugDataSerializer.INSTANCE;
    }
}
