/*
 * Hands out the shared UploadAPIFileDataSerializer instance as the serializer for
 * UploadAPIFileData values.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.UploadAPIFileData;

import kotlinx.serialization.KSerializer;

public final class UploadAPIFileDataCompanion {
    public final KSerializer<UploadAPIFileData> serializer() {
        return UploadAPIFileDataSerializer.INSTANCE;
    }
}
