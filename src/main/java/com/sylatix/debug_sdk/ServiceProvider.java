/*
 * Dagger factory that builds a new DebugChallengeRepository on each get() call. It takes a
 * DebugApiService from firstProvider and a ChallengeDao from secondProvider, so the order of the
 * providers passed to the constructor matters.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceProvider implements Factory {

    public final Provider firstProvider;
    public final Provider secondProvider;

    public ServiceProvider(Provider firstProvider, Provider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        DebugApiService api = (DebugApiService) firstProvider.get();
        ChallengeDao dao = (ChallengeDao) secondProvider.get();

        return new DebugChallengeRepository(api, dao);
    }
}
