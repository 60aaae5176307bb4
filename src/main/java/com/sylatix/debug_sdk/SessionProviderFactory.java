package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.Provider2;
import o.WakeLockTracker;

public final class SessionProviderFactory implements WakeLockTracker {
    public final Provider2 provider;

    public SessionProviderFactory(AndroidUtilsLight provider) {
        this.provider = provider;
    }

    @Override // o.WakeLockTracker
    public final Object get() {
        // Each call fetches the DAO from the provider and builds a new FileRepositoryImpl. Nothing
        // is cached.
        FileDao fileDao = (FileDao) this.provider.get();
        return new FileRepositoryImpl(fileDao);
    }
}
