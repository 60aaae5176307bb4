/*
 * Through accept, stores each received CertificateData as the session of the
 * DebugSearchDataManager it was built with, replacing any earlier value.
 */
package com.sylatix.debug_sdk;

import o.DeviceProperties;
import o.zzfr;

public final class ResultSetter implements DeviceProperties {
    public final DebugSearchDataManager holder;

    public ResultSetter(DebugSearchDataManager certificateHolder) {
        this.holder = certificateHolder;
    }

    @Override // o.DeviceProperties
    public final void accept(Object obj) {
        CertificateData certificateData = (CertificateData) obj;
        // A null input throws instead of clearing the stored session.
        if (certificateData == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
        }
        this.holder.session = certificateData;
    }
}
