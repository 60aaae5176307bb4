/*
 * Dagger factory that builds a new MtcnnFaceDetector on every get call, passing it a
 * ScanFaceCallback2 taken from the wrapped provider.
 */
package com.sylatix.face_recognition_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionStateSupplier implements Factory {
    public final Provider provider;

    public SessionStateSupplier(Provider providerSource) {
        this.provider = providerSource;
    }

    @Override
    public final Object get() {
        ScanFaceCallback2 scanFaceCallback2 = (ScanFaceCallback2) this.provider.get();
        return new MtcnnFaceDetector(scanFaceCallback2);
    }
}
