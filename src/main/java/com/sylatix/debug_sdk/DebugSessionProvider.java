package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;

/**
 * Each get call creates a new GetFinishedSessionsUseCase around the repository supplied by
 * provider.
 */
public final class DebugSessionProvider implements WakeLockTracker {
    public final ProviderHandle provider;

    public DebugSessionProvider(AndroidUtilsLight androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        SessionRepository sessionRepository = (SessionRepository) this.provider.get();
        return new GetFinishedSessionsUseCase(sessionRepository);
    }
}
