/*
 * serializer() returns the shared FaceLivenessDetailsDebugDataSerializer.instance, typed as a
 * KSerializer for FaceLivenessDetailsDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceLivenessDetailsDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceLivenessSerializers {
    public final KSerializer<FaceLivenessDetailsDebugData> serializer() {
        return FaceLivenessDetailsDebugDataSerializer.instance;
    }
}
