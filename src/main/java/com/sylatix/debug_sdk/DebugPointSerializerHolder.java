/*
 * Returns the shared DebugPointSerializer INSTANCE, so every call hands back the same serializer
 * object.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.DebugPoint;

import kotlinx.serialization.KSerializer;

public final class DebugPointSerializerHolder {
    public final KSerializer<DebugPoint> serializer() {
        return DebugPointSerializer.INSTANCE;
    }
}
