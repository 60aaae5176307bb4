package com.sylatix.face_recognition_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;

/**
 * Builds a new FaceQualityChecker on every get call.
 */
public final class LazyDependencyProvider implements WakeLockTracker {
    public LazyDependencyProvider(
            final AndroidUtilsLight delegate
    ) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        // The callback is read from the delegate on each call and is not cached.
        FaceSdkCallback callback = (FaceSdkCallback) this.delegate.get();
        return new FaceQualityChecker(callback);
    }

    public final ProviderHandle delegate;
}
