/*
 * Returns the shared OperationDebugDataSerializer.INSTANCE as the KSerializer for
 * OperationDebugData, so every call yields that same object.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.OperationDebugData;

import kotlinx.serialization.KSerializer;

public final class OperationDebugDataSerializerProvider {
  public final KSerializer<OperationDebugData> serializer() {
    final OperationDebugDataSerializer instance = OperationDebugDataSerializer.INSTANCE;
    return instance;
  }
}
