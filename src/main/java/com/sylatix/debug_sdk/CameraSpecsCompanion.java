/*
 * Exposes the shared CameraSpecsSerializer singleton as the KSerializer used for CameraSpecs
 * values.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.CameraSpecs;

import kotlinx.serialization.KSerializer;

public final class CameraSpecsCompanion {
    public final KSerializer<CameraSpecs> serializer() {
        return CameraSpecsSerializer.INSTANCE;
    }
}
