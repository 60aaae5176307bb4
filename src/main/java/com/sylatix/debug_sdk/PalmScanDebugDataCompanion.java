/*
 * Returns the shared PalmScanDebugData serializer singleton for kotlinx.serialization formats.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData;

import kotlinx.serialization.KSerializer;

public final class PalmScanDebugDataCompanion {
    public final KSerializer<PalmScanDebugData> serializer() {
        return PalmScanDebugDataSerializer.INSTANCE;
    }
}
