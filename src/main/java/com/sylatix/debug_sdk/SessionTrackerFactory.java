/*
 * Injection provider: on each get it takes a SessionRepository from the wrapped provider and
 * returns a new CreateSessionUseCase around it.
 */
package com.sylatix.debug_sdk;

import javax.inject.Provider;

public final class SessionTrackerFactory implements Provider {
    public final Provider provider;

    public SessionTrackerFactory(Provider provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        SessionRepository source = (SessionRepository) this.provider.get();
        return new CreateSessionUseCase(source);
    }
}
