/*
 * BaseDebugRecord subtype that carries one FaceScanDebugData; a null argument is reported by name
 * through zzfr.RemoteActionCompatParcelizer before the field is set.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;

import o.zzfr;

public final class FaceScanEvent extends BaseDebugRecord {
    public final FaceScanDebugData scanData;

    public FaceScanEvent(FaceScanDebugData faceScanDebugData) {
        super();
        if (faceScanDebugData == null) {
            zzfr.RemoteActionCompatParcelizer("faceScanDebugData");
        }
        this.scanData = faceScanDebugData;
    }
}
