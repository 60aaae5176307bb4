/*
 * Debug record carrying one PalmScanDebugData value; a null value is rejected before the field is
 * assigned, and the field never changes afterwards.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData;

import o.NullChecks;

/**
 * Debug record carrying palm scan debug data.
 */
public final class PalmScanDebugWrapper extends BaseDebugRecord {
    public final PalmScanDebugData palmScanDebugData;

    public PalmScanDebugWrapper(PalmScanDebugData palmScanDebugData) {
        if(palmScanDebugData == null) {
            NullChecks.throwParameterIsNull("palmScanDebugData");
        }
        this.palmScanDebugData = palmScanDebugData;
    }
}
