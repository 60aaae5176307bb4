package com.sylatix.integration;

import com.sylatix.report_sdk.client.ReportSDK;

import runtime.ProviderHandle;
import runtime.ProviderSource;
import runtime.SdkProvider;

/**
 * Each get call wraps the ReportSDK from contextProvider in a new ErrorManagerImpl.
 */
public final class ErrorManagerProvider implements SdkProvider {
    public final ProviderHandle contextProvider;

    @Override
    public final Object get() {
        ReportSDK sdk = (ReportSDK) this.contextProvider.get();
        return new ErrorManagerImpl(sdk);
    }

    public ErrorManagerProvider(ProviderSource contextProvider) {
        this.contextProvider = contextProvider;
    }
}
