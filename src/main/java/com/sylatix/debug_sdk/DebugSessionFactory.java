/*
 * Dagger factory that, on each get call, takes a DebugBase from the injected provider and returns
 * a new SessionRepository built from it.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DebugSessionFactory implements Factory {
    public final Provider provider;

    public DebugSessionFactory(Provider androidUtilsLight) {
        this.provider = androidUtilsLight;
    }

    @Override
    public final Object get() {
        DebugBase debugBase = (DebugBase) this.provider.get();
        return new SessionRepository(debugBase);
    }
}
