package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceEncodingDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceEncodingDebugDataSerializer {
    /**
     * Returns the shared FaceEncodingDebugDataSerializer2.INSTANCE instead of creating a
     * serializer.
     */
    public final KSerializer<FaceEncodingDebugData> serializer() {
        return FaceEncodingDebugDataSerializer2.INSTANCE;
    }
}
