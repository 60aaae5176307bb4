/*
 * Dagger factory that takes a FaceSdkCallback from its delegate and returns a new
 * FaceQualityChecker built on it for each get call.
 */
package com.sylatix.face_recognition_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LazyDependencyProvider implements Factory {
    public LazyDependencyProvider(
            final Provider delegate
    ) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        FaceSdkCallback callback = (FaceSdkCallback) this.delegate.get();
        return new FaceQualityChecker(callback);
    }

    public final Provider delegate;
}
