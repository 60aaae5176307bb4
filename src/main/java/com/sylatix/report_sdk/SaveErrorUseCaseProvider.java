/*
 * Dagger factory that builds a new ErrorReporter on each get, taking an ErrorReportRepository and
 * a BuildTypeLabel from its two providers.
 */
package com.sylatix.report_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SaveErrorUseCaseProvider implements Factory {
    public final Provider errorReportRepositoryProvider;
    public final Provider errorStoreProvider;

    public SaveErrorUseCaseProvider(Provider errorReportRepositoryProvider, Provider errorStoreProvider) {
        this.errorReportRepositoryProvider = errorReportRepositoryProvider;
        this.errorStoreProvider = errorStoreProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The casts require the first provider to supply an ErrorReportRepository and the second a
        // BuildTypeLabel.
        return new ErrorReporter((ErrorReportRepository) this.errorReportRepositoryProvider.get(), (BuildTypeLabel) this.errorStoreProvider.get());
    }
}
