/*
 * Injection provider that, on every get, fetches a Context from the wrapped provider and returns
 * it inside a new ContextHolder.
 */
package com.sylatix.debug_sdk;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
    public final Provider provider;

    public ContextProvider(Provider instanceFactory) {
        this.provider = instanceFactory;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.provider.get();
        return new ContextHolder(context);
    }
}
