package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.Provider2;

/**
 * Every get() call builds a new ClearStorageUseCase from whatever ContextHolder and DebugDatabase
 * the providers return at that moment.
 */
public final class TrackerFactory implements WakeLockTracker {
    public final Provider2 contextHolderProvider;
    public final Provider2 databaseProvider;

    /**
     * The first argument must supply the ContextHolder and the second the DebugDatabase. Swapped,
     * get() fails at its casts.
     */
    public TrackerFactory(AndroidUtilsLight androidUtilsLight, AndroidUtilsLight androidUtilsLight2) {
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
