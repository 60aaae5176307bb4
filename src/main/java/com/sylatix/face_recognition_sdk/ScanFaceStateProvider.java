/*
 * javax.inject Provider that builds a new FaceScanLauncher on every get call.
 */
package com.sylatix.face_recognition_sdk;

import javax.inject.Provider;

public final class ScanFaceStateProvider implements Provider {
    @Override
    public final Object get() {
        return new FaceScanLauncher();
    }
}
