package com.sylatix.debug_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.Provider2;

/**
 * Each get builds a new IssueSessionUseCase around the CloseSessionUseCase the provider returns.
 */
public final class SessionWrapperProvider implements WakeLockTracker {
    public final Provider2 provider;

    public SessionWrapperProvider(AndroidUtilsLight provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return new IssueSessionUseCase((IssueInfoRepository) this.provider.get());
    }
}
