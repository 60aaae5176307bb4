/*
 * serializer() returns the shared FaceBoundingBoxDebugDataSerializer.INSTANCE, typed as a
 * KSerializer for FaceBoundingBoxDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceBoundingBoxDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceBoundingBoxSerializers {
    public final KSerializer<FaceBoundingBoxDebugData> serializer() {
        return FaceBoundingBoxDebugDataSerializer.INSTANCE;
    }
}
