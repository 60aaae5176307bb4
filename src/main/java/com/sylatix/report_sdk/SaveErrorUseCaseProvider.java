package com.sylatix.report_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Each get() creates a new ErrorReporter from the repository and BuildTypeLabel providers. The
 * casts throw ClassCastException if a provider yields another type.
 */
public final class SaveErrorUseCaseProvider implements WakeLockTracker {
    public final zzau errorReportRepositoryProvider;
    public final zzau errorStoreProvider;

    public SaveErrorUseCaseProvider(AndroidUtilsLight errorReportRepositoryProvider, AndroidUtilsLight errorStoreProvider) {
        this.errorReportRepositoryProvider = errorReportRepositoryProvider;
        this.errorStoreProvider = errorStoreProvider;
    }

    @Override // o.WakeLockTracker
    public final Object get() {
        return new ErrorReporter((ErrorReportRepository) this.errorReportRepositoryProvider.get(), (BuildTypeLabel) this.errorStoreProvider.get());
    }
}
