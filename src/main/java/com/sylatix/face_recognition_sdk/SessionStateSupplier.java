package com.sylatix.face_recognition_sdk;

import o.ProviderSource;
import o.Provider2;
import o.WakeLockTracker;

public final class SessionStateSupplier implements WakeLockTracker {
    public final Provider2 provider;

    public SessionStateSupplier(ProviderSource providerSource) {
        this.provider = providerSource;
    }

    @Override
    public final Object get() {
        // Every get builds a new MtcnnFaceDetector from the provider's current ScanFaceCallback2.
        ScanFaceCallback2 scanFaceCallback2 = (ScanFaceCallback2) this.provider.get();
        return new MtcnnFaceDetector(scanFaceCallback2);
    }
}
