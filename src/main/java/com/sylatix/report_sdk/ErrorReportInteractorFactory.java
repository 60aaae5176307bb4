package com.sylatix.report_sdk;

import o.AndroidUtilsLight;
import o.Provider2;
import o.WakeLockTracker;

/**
 * Builds a new ErrorReportInteractor on every get, pulling each use case from its provider at that
 * time.
 */
public final class ErrorReportInteractorFactory implements WakeLockTracker {
    public final Provider2 sdkProvider;
    public final Provider2 contextProvider;
    public final Provider2 settingsProvider;

    public ErrorReportInteractorFactory(AndroidUtilsLight provider0, AndroidUtilsLight provider1, AndroidUtilsLight provider2) {
        this.sdkProvider = provider0;
        this.contextProvider = provider1;
        this.settingsProvider = provider2;
    }

    @Override  // o.WakeLockTracker
    public final java.lang.Object get() {
        // Each provider result is cast to a use-case type. A provider supplying another type fails
        // here with ClassCastException.
        return new ErrorManagerImpl(((ClearErrorsUseCase)this.sdkProvider.get()), ((GetErrorReportsUseCase)this.contextProvider.get()), ((ErrorReportSyncUseCase)this.settingsProvider.get()));
    }
}
