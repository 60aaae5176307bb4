/*
 * Injection provider: on each get it pulls a DebugChallengeRepository from the wrapped provider
 * and returns a new ChallengeSessionExistsUseCase built on it.
 */
package com.sylatix.debug_sdk;

import javax.inject.Provider;

public final class ReportTrackerFactory implements Provider {
    public final Provider provider;

    public ReportTrackerFactory(Provider provider2) {
        this.provider = provider2;
    }

    @Override
    public final Object get() {
        DebugChallengeRepository source = (DebugChallengeRepository) this.provider.get();
        return new ChallengeSessionExistsUseCase(source);
    }
}
