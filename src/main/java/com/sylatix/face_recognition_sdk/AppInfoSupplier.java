package com.sylatix.face_recognition_sdk;

import android.content.Context;

import o.WakeLockTracker;

/**
 * Builds the face settings holder (LazyContextHolder) from the context that contextSupplier returns,
 * on every get() call.
 */
public final class AppInfoSupplier implements WakeLockTracker {
    public final WakeLockTracker contextSupplier;

    public AppInfoSupplier(WakeLockTracker contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        return new LazyContextHolder((Context) this.contextSupplier.get());
    }
}
