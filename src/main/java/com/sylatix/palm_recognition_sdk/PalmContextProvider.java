/*
 * Dagger factory that pulls a Context from the injected provider and builds a new
 * PalmSessionHandleImpl around it on every get call.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PalmContextProvider implements Factory {
    public final Provider contextProvider;

    public PalmContextProvider(Provider wakeLockTracker) {
        this.contextProvider = wakeLockTracker;
    }

    @Override
    public final Object get() {
        Context appContext = (Context) this.contextProvider.get();
        return new PalmSessionHandleImpl(appContext);
    }
}
