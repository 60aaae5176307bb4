package com.sylatix.debug_sdk;

import shared.InstanceProvider;
import shared.Provider;
import o.Provider2;

/**
 * Each get() builds a new SessionTracker from the SessionSource returned by the wrapped provider.
 */
public final class SessionTrackerFactory implements Provider {
    public final Provider2 provider;

    public SessionTrackerFactory(InstanceProvider provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        SessionRepository source = (SessionRepository) this.provider.get();
        return new CreateSessionUseCase(source);
    }
}
