/*
 * Exposes the shared FaceImageSize serializer singleton through a single accessor, so every caller
 * gets the same instance.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageSize;

import kotlinx.serialization.KSerializer;

public final class FaceImageSizeCompanion {

    public final KSerializer<FaceImageSize> serializer() {
        return FaceImageSizeSerializer.instance;
    }
}
