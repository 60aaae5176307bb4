/*
 * Dagger factory that, on each get call, takes a SessionRepository from the injected provider and
 * wraps it in a new GetFinishedSessionsUseCase.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DebugSessionProvider implements Factory {
    public final Provider provider;

    public DebugSessionProvider(Provider androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        SessionRepository sessionRepository = (SessionRepository) this.provider.get();
        return new GetFinishedSessionsUseCase(sessionRepository);
    }
}
