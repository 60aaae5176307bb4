package com.sylatix.debug_sdk;

import android.content.Context;

import shared.InstanceFactory;
import o.Provider2;

/**
 * Every get() wraps the provided Context in a new ContextHolder.
 */
public final class ContextProvider implements InstanceFactory {
    public final Provider2 provider;

    public ContextProvider(InstanceFactory instanceFactory) {
        this.provider = instanceFactory;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.provider.get();
        return new ContextHolder(context);
    }
}
