package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

public final class DaoProvider implements WakeLockTracker {
    public final zzau daoSource;


    public DaoProvider(AndroidUtilsLight daoSource) {
        this.daoSource = daoSource;
    }

    /**
     * Wraps the repository in a new SessionRepositoryProvider on each call. Nothing is cached.
     */
    @Override
    public Object get() {
        SessionRepository repo = (SessionRepository) daoSource.get();
        return new UpdateSessionStatusUseCase(repo);
    }
}
