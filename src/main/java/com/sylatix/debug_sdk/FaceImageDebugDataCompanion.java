/*
 * Returns the shared FaceImageDebugDataSerializer instance as the kotlinx serializer for
 * FaceImageDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceImageDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceImageDebugDataCompanion {
   public final KSerializer<FaceImageDebugData> serializer() {
      return FaceImageDebugDataSerializer.INSTANCE;
   }
}
