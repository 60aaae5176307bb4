/*
 * Dagger factory whose get reads a FaceModelFileProvider from its handle and builds a new
 * PassiveLivenessModel on each call; FaceSdkDependencies2 wraps it in DoubleCheck, so one model is
 * shared there.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModelLivenessProvider implements Factory {
    public final Provider modelProviderHandle;

    public ModelLivenessProvider(Provider modelProviderHandle) {
        this.modelProviderHandle = modelProviderHandle;
    }

    @Override
    public final Object get() {
        FaceModelFileProvider modelFileProvider = (FaceModelFileProvider) this.modelProviderHandle.get();
        return new PassiveLivenessModel(modelFileProvider);
    }
}
