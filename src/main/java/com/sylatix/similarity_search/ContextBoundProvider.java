package com.sylatix.similarity_search;

import android.content.Context;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;
import o.Preconditions;

public final class ContextBoundProvider implements WakeLockTracker {
    public final ProviderHandle contextProvider;
    public final SearchModule module;

    public ContextBoundProvider(SearchModule searchModule, AndroidUtilsLight androidUtilsLight) {
        this.module = searchModule;
        this.contextProvider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        if (context == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("context")), Preconditions.class.getName());
        }
        return (TimeCollector) new PerformanceTimeCollector(context);
    }
}
