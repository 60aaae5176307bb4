/*
 * Dagger Factory that builds a new CertificateRepository on every get, from a DebugApiService and
 * a BaseDebugComponent taken from the two injected providers.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairProvider implements Factory {
    public final Provider apiServiceProvider;
    public final Provider componentProvider;

    public PairProvider(Provider apiServiceProvider, Provider componentProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried in this order on each call; the casts throw a
        // ClassCastException if either one supplies another type.
        DebugApiService debugApiService = (DebugApiService) this.apiServiceProvider.get();
        BaseDebugComponent baseDebugComponent = (BaseDebugComponent) this.componentProvider.get();
        return new CertificateRepository(debugApiService, baseDebugComponent);
    }
}
