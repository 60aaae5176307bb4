/*
 * Receives a CertificateData value through accept and stores it in the target DebugDataManager's
 * cachedCertificate field, replacing any earlier value; a null value throws a NullPointerException
 * naming "it" and leaves the field unchanged.
 */
package com.sylatix.debug_sdk;

import o.DeviceProperties;
import o.Preconditions;

public final class StateUpdateConsumer implements DeviceProperties {
    public final DebugDataManager target;

    public StateUpdateConsumer(DebugDataManager debugDataManager) {
        this.target = debugDataManager;
    }

    @Override // o.DeviceProperties
    public final void accept(Object obj) {
        CertificateData certificateData = (CertificateData) obj;
        if (certificateData != null) {
            DebugDataManager debugDataManager = this.target;
            debugDataManager.cachedCertificate = certificateData;
        } else {
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("it")), Preconditions.class.getName());
        }
    }
}
