package com.sylatix.debug_sdk;

import shared.DependencyProvider;
import shared.InstanceFactory;
import o.Provider2;

/**
 * Every get() builds a new GetDirectoryUseCase.
 */
public final class GetDirectoryUseCaseProvider implements InstanceFactory {
    public final Provider2 provider;

    public GetDirectoryUseCaseProvider(DependencyProvider dependencyProvider) {
        this.provider = dependencyProvider;
    }

    @Override
    public final Object get() {
        // The provider must yield a ContextHolder, or the cast fails.
        ContextHolder contextHolder = (ContextHolder) this.provider.get();
        return new GetDirectoryUseCase(contextHolder);
    }
}
