/*
 * Dagger factory that builds a new ReportSdkClient around the ErrorManager taken from its provider
 * on every get call. It caches nothing itself.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.client.ReportSdkClient;
import com.sylatix.report_sdk.domain.manager.ErrorManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorReportClientProvider implements Factory {
    public final Provider errorManagerProvider;

    public ErrorReportClientProvider(Provider errorManagerProvider) {
        this.errorManagerProvider = errorManagerProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new ReportSdkClient((ErrorManager) this.errorManagerProvider.get());
    }
}
