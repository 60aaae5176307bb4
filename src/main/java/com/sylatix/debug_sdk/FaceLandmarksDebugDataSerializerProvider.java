/*
 * Returns the shared FaceLandmarksDebugDataSerializer.instance as the KSerializer for
 * FaceLandmarksDebugData, so every call yields that same object.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceLandmarksDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceLandmarksDebugDataSerializerProvider {
  public final KSerializer<FaceLandmarksDebugData> serializer() {
    final FaceLandmarksDebugDataSerializer instance = FaceLandmarksDebugDataSerializer.instance;
    return instance;
  }
}
