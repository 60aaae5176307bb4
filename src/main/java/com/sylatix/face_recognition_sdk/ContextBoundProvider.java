/*
 * Dagger factory that, on every get call, takes a Context from its delegate provider and wraps it
 * in a new LazyContextHolder, so holders are never shared.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextBoundProvider implements Factory {
    public ContextBoundProvider(
            final Provider delegate
    ) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.delegate.get();
        return new LazyContextHolder(context);
    }

    public final Provider delegate;
}
