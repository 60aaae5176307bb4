package com.sylatix.debug_sdk;

import javax.inject.Provider;

/**
 * Every get() builds a new GetDirectoryUseCase.
 */
public final class GetDirectoryUseCaseProvider implements Provider {
    public final Provider provider;

    public GetDirectoryUseCaseProvider(Provider dependencyProvider) {
        this.provider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // The provider must yield a ContextHolder, or the cast fails.
        ContextHolder contextHolder = (ContextHolder) this.provider.get();
        return new GetDirectoryUseCase(contextHolder);
    }
}
