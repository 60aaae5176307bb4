/*
 * Returns the shared PalmScanImageData serializer instance for kotlinx.serialization formats.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.palm.PalmScanImageData;

import kotlinx.serialization.KSerializer;

public final class PalmScanImageDataCompanion {
    public final KSerializer<PalmScanImageData> serializer() {
        return PalmScanImageSerializer.instance;
    }
}
