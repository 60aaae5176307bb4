/*
 * Dagger factory that builds a new IssueSessionUseCase on each get call from the
 * IssueInfoRepository supplied by its single provider.
 */
package com.sylatix.debug_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionWrapperProvider implements Factory {
    public final Provider provider;

    public SessionWrapperProvider(Provider provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        return new IssueSessionUseCase((IssueInfoRepository) this.provider.get());
    }
}
