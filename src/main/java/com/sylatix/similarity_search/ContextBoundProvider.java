/*
 * A Dagger factory that builds a PerformanceTimeCollector, typed as TimeCollector, from the
 * Context supplied by the injected provider.
 */
package com.sylatix.similarity_search;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.Preconditions;

public final class ContextBoundProvider implements Factory {
    public final Provider contextProvider;
    public final SearchModule module;

    public ContextBoundProvider(SearchModule searchModule, Provider androidUtilsLight) {
        this.module = searchModule;
        this.contextProvider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        // The Context is fetched again on every get call, so each call returns a new collector. A
        // null Context fails at once with a NullPointerException naming "context".
        Context context = (Context) this.contextProvider.get();
        if (context == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterNullMessage("context")), Preconditions.class.getName());
        }
        return (TimeCollector) new PerformanceTimeCollector(context);
    }
}
