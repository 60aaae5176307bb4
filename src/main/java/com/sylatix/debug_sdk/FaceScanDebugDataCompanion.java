/*
 * Hands out the single shared FaceScanDebugDataSerializer instance as the KSerializer for
 * FaceScanDebugData.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;

import kotlinx.serialization.KSerializer;

public final class FaceScanDebugDataCompanion {
   public final KSerializer<FaceScanDebugData> serializer() {
      return FaceScanDebugDataSerializer.INSTANCE;
   }
}
