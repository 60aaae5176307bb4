/*
 * Dagger factory whose get() takes the SessionRepository from the injected provider and builds a
 * new StaleSessionsUseCase around it on every call.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class StaleSessionsUseCaseProvider implements Factory {
    public final Provider staleSessionsUseCase;

    public StaleSessionsUseCaseProvider(Provider provider) {
        this.staleSessionsUseCase = provider;
    }

    @Override
    public final Object get() {
        SessionRepository repository = (SessionRepository) this.staleSessionsUseCase.get();
        return new StaleSessionsUseCase(repository);
    }
}
