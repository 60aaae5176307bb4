package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

public final class ServiceProvider implements WakeLockTracker {

    public final zzau firstProvider;
    public final zzau secondProvider;

    public ServiceProvider(AndroidUtilsLight firstProvider, AndroidUtilsLight secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Each call builds a new DebugChallengeRepository. The first provider must yield a
     * DebugApiService and the second a ChallengeDao.
     */
    @Override
    public Object get() {
        DebugApiService api = (DebugApiService) firstProvider.get();
        ChallengeDao dao = (ChallengeDao) secondProvider.get();

        return new DebugChallengeRepository(api, dao);
    }
}
