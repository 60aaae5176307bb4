/*
 * Dagger factory that builds a new ChallengeEncryptionUseCase on each get call. The first provider
 * supplies a DebugApiViewModel and the second a DebugChallengeRepository.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CombinedSessionProvider implements Factory {
    public final Provider firstProvider;
    public final Provider secondProvider;

    public CombinedSessionProvider(Provider firstProvider, Provider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        // The casts tie the constructor argument order to the provider order; passing the
        // providers the other way round throws ClassCastException here.
        DebugApiViewModel challengeEncryptionUseCase = (DebugApiViewModel) this.firstProvider.get();
        DebugChallengeRepository deviceInfoUseCase = (DebugChallengeRepository) this.secondProvider.get();
        return new ChallengeEncryptionUseCase(challengeEncryptionUseCase, deviceInfoUseCase);
    }
}
