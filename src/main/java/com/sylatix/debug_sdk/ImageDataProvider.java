package com.sylatix.debug_sdk;

import common.DependencyProvider;
import o.Provider2;
import common.ProviderFactory;

public final class ImageDataProvider implements ProviderFactory {
    public final Provider2 sourceProvider;

    public ImageDataProvider(DependencyProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override // common.ProviderFactory
    public final Object get() {
        return new DeleteSessionUseCase((SessionRepository) this.sourceProvider.get());
    }
}
