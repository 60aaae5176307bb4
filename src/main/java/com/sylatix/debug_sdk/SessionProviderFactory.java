/*
 * Dagger factory creating a new FileRepositoryImpl around the FileDao from its provider on every
 * get() call; no instance is cached.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionProviderFactory implements Factory {
    public final Provider provider;

    public SessionProviderFactory(Provider provider) {
        this.provider = provider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        FileDao fileDao = (FileDao) this.provider.get();
        return new FileRepositoryImpl(fileDao);
    }
}
