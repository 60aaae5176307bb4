package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.Provider2;
import o.WakeLockTracker;

public final class ConfigProviderFactory implements WakeLockTracker {
    public final Provider2 provider;

    public ConfigProviderFactory(AndroidUtilsLight provider) {
        this.provider = provider;
    }

    @Override // o.WakeLockTracker
    public final Object get() {
        // Each call fetches the service from the provider and builds a new DebugApiViewModel.
        // Nothing is cached.
        DebugApiService debugApiService = (DebugApiService) this.provider.get();
        return new DebugApiViewModel(debugApiService);
    }
}
