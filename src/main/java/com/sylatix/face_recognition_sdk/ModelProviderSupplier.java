/*
 * Provider that, on every get call, pulls a model file provider from the wrapped provider and
 * builds a fresh FaceEncoder2 from it, so nothing is cached.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;

import javax.inject.Provider;

public final class ModelProviderSupplier implements Provider {
    public final Provider provider;

    public ModelProviderSupplier(Provider valueSupplier) {
        this.provider = valueSupplier;
    }

    @Override
    public final Object get() {
        FaceModelFileProvider faceModelFileProvider = (FaceModelFileProvider) this.provider.get();
        return new FaceEncoder2(faceModelFileProvider);
    }
}
