package com.sylatix.metric;

import android.content.Context;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

public final class ContextProvider implements WakeLockTracker {
    public final zzau contextSource;

    public ContextProvider(AndroidUtilsLight contextSource) {
        this.contextSource = contextSource;
    }

    /**
     * Every call wraps the context in a new ContextHolder. A null context is passed on without a
     * check.
     */
    @Override
    public final Object get() {
        Object obj = contextSource.get();
        Context context = (Context) obj;
        return new MetricStorage(context);
    }
}
