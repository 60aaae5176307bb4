/*
 * Returns the shared FaceImageExposureSerializer.INSTANCE on every call instead of creating a new
 * serializer.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageExposure;

import kotlinx.serialization.KSerializer;

public final class FaceImageExposureCompanion {

    public final KSerializer<FaceImageExposure> serializer() {
        KSerializer<FaceImageExposure> serializer = FaceImageExposureSerializer.INSTANCE;
        return serializer;
    }
}
