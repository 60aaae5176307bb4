package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;

import o.Provider2;

public final class ModelProviderSupplier implements Provider2 {
    public final Provider2 provider;

    public ModelProviderSupplier(Provider2 valueSupplier) {
        this.provider = valueSupplier;
    }

    @Override
    public final Object get() {
        // The provider must yield a FaceModelFileProvider, or the cast fails. Every get builds a
        // new FaceEncoder2.
        FaceModelFileProvider faceModelFileProvider = (FaceModelFileProvider) this.provider.get();
        return new FaceEncoder2(faceModelFileProvider);
    }
}
