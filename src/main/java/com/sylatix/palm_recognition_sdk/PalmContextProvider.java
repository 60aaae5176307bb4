package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import o.WakeLockTracker;
import o.Provider2;

public final class PalmContextProvider implements WakeLockTracker {
    public final Provider2 contextProvider;

    public PalmContextProvider(WakeLockTracker wakeLockTracker) {
        this.contextProvider = wakeLockTracker;
    }

    /**
     * Each call creates a new PalmSessionHandleImpl bound to the context from the provider.
     */
    @Override
    public final Object get() {
        Context appContext = (Context) this.contextProvider.get();
        return new PalmSessionHandleImpl(appContext);
    }
}
