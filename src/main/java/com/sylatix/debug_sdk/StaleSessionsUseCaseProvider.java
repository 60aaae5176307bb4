package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.Provider2;
import o.WakeLockTracker;

public final class StaleSessionsUseCaseProvider implements WakeLockTracker {
    public final Provider2 staleSessionsUseCase;

    public StaleSessionsUseCaseProvider(AndroidUtilsLight provider) {
        this.staleSessionsUseCase = provider;
    }

    @Override
    public final Object get() {
        SessionRepository repository = (SessionRepository) this.staleSessionsUseCase.get();
        return new StaleSessionsUseCase(repository);
    }
}
