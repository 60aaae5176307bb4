package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Creates a fresh CertificateRepository on every get(). The API service and the component are
 * resolved from their providers in that order, each time.
 */
public final class PairProvider implements WakeLockTracker {
    public final zzau apiServiceProvider;
    public final zzau componentProvider;

    public PairProvider(AndroidUtilsLight apiServiceProvider, AndroidUtilsLight componentProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final Object get() {
        DebugApiService debugApiService = (DebugApiService) this.apiServiceProvider.get();
        BaseDebugComponent baseDebugComponent = (BaseDebugComponent) this.componentProvider.get();
        return new CertificateRepository(debugApiService, baseDebugComponent);
    }
}
