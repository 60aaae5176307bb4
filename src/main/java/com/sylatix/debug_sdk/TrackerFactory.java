/*
 * Dagger factory that builds a new ClearStorageUseCase on each get() from a ContextHolder and a
 * DebugDatabase taken from its two providers.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackerFactory implements Factory {
    public final Provider contextHolderProvider;
    public final Provider databaseProvider;

    /**
     * Argument order matters: the first provider must yield a ContextHolder and the second a
     * DebugDatabase, or get() fails its casts.
     */
    public TrackerFactory(Provider androidUtilsLight, Provider androidUtilsLight2) {
        contextHolderProvider = androidUtilsLight;
        databaseProvider = androidUtilsLight2;
    }

    @Override
    public final Object get() {
        ContextHolder contextHolder = (ContextHolder) contextHolderProvider.get();
        DebugDatabase database = (DebugDatabase) databaseProvider.get();
        return new ClearStorageUseCase(contextHolder, database);
    }
}
