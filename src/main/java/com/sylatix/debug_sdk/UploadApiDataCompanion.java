/*
 * Returns the shared UploadApiDataSerializer instance as the KSerializer for UploadApiData, and
 * holds no state.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.UploadApiData;

import kotlinx.serialization.KSerializer;

public final class UploadApiDataCompanion {
    public UploadApiDataCompanion() {
    }

    public final KSerializer<UploadApiData> serializer() {
        return UploadApiDataSerializer.INSTANCE;
    }
}
