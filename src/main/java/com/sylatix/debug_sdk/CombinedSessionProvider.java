package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.Provider2;

/**
 * Each get builds a new UploadSessionUseCase. The first provider must yield a
 * ChallengeEncryptionUseCase and the second a DeviceInfoUseCase, or the casts fail.
 */
public final class CombinedSessionProvider implements WakeLockTracker {
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;

    public CombinedSessionProvider(AndroidUtilsLight firstProvider, AndroidUtilsLight secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        DebugApiViewModel challengeEncryptionUseCase = (DebugApiViewModel) this.firstProvider.get();
        DebugChallengeRepository deviceInfoUseCase = (DebugChallengeRepository) this.secondProvider.get();
        return new ChallengeEncryptionUseCase(challengeEncryptionUseCase, deviceInfoUseCase);
    }
}
