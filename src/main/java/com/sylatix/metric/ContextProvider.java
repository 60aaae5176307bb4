/*
 * Dagger factory that takes a Context from contextSource on each get call and wraps it in a new
 * MetricStorage, with nothing cached between calls.
 */
package com.sylatix.metric;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextProvider implements Factory {
    public final Provider contextSource;

    public ContextProvider(Provider contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public final Object get() {
        Object obj = contextSource.get();
        Context context = (Context) obj;
        return new MetricStorage(context);
    }
}
