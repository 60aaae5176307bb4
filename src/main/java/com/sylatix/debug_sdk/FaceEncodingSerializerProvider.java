/*
 * Hands out the shared FaceEncodingDetailsSerializer instance as the KSerializer for
 * FaceEncodingDetailsDebugData values.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceEncodingDetailsDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceEncodingSerializerProvider {
    public final KSerializer<FaceEncodingDetailsDebugData> serializer(){
        return FaceEncodingDetailsSerializer.INSTANCE;
    }

}
