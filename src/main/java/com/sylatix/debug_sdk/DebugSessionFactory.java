package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.ProviderHandle;

/**
 * Each get call wraps the DebugBase supplied by provider in a new SessionRepository.
 */
public final class DebugSessionFactory implements WakeLockTracker {
    public final ProviderHandle provider;

    public DebugSessionFactory(AndroidUtilsLight androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        DebugBase debugBase = (DebugBase) this.provider.get();
        return new SessionRepository(debugBase);
    }
}
