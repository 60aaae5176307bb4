/*
 * Dagger factory that builds a new ErrorManagerImpl on every get() call from three providers.
 */
package com.sylatix.report_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ErrorReportInteractorFactory implements Factory {
    public final Provider sdkProvider;
    public final Provider contextProvider;
    public final Provider settingsProvider;

    public ErrorReportInteractorFactory(Provider provider0, Provider provider1, Provider provider2) {
        this.sdkProvider = provider0;
        this.contextProvider = provider1;
        this.settingsProvider = provider2;
    }

    @Override  // Provider
    public final java.lang.Object get() {
        // Casts the providers' values, in order, to ClearErrorsUseCase, GetErrorReportsUseCase and
        // ErrorReportSyncUseCase; a provider of another type fails with ClassCastException.
        return new ErrorManagerImpl(((ClearErrorsUseCase)this.sdkProvider.get()), ((GetErrorReportsUseCase)this.contextProvider.get()), ((ErrorReportSyncUseCase)this.settingsProvider.get()));
    }
}
