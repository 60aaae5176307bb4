/*
 * Dagger factory that builds a new DebugApiViewModel on every get() call from the DebugApiService
 * its provider supplies; nothing is cached.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigProviderFactory implements Factory {
    public final Provider provider;

    public ConfigProviderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        DebugApiService debugApiService = (DebugApiService) this.provider.get();
        return new DebugApiViewModel(debugApiService);
    }
}
