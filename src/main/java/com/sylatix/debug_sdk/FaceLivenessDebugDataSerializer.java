/*
 * Returns the shared FaceLivenessDebugDataSerializer2.instance as the kotlinx serializer for
 * FaceLivenessDebugData instead of creating one.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceLivenessDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceLivenessDebugDataSerializer {
    public final KSerializer<FaceLivenessDebugData> serializer() {
        return FaceLivenessDebugDataSerializer2.instance;
    }
}
