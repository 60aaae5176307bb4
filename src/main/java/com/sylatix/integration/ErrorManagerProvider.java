/*
 * Dagger factory that builds a new ErrorManagerImpl on every get() call. The injected provider
 * must yield a ReportSDK; any other type fails the cast with ClassCastException.
 */
package com.sylatix.integration;

import com.sylatix.report_sdk.client.ReportSDK;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorManagerProvider implements Factory {
    public final Provider contextProvider;

    @Override
    public final Object get() {
        ReportSDK sdk = (ReportSDK) this.contextProvider.get();
        return new ErrorManagerImpl(sdk);
    }

    public ErrorManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }
}
