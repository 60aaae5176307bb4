package com.sylatix.face_recognition_sdk;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the face settings holder (LazyContextHolder) from the context that contextSupplier returns,
 * on every get() call.
 */
public final class AppInfoSupplier implements Factory {
    public final Provider contextSupplier;

    public AppInfoSupplier(Provider contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        return new LazyContextHolder((Context) this.contextSupplier.get());
    }
}
