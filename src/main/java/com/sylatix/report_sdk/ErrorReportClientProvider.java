package com.sylatix.report_sdk;

import com.sylatix.report_sdk.client.ReportSdkClient;
import com.sylatix.report_sdk.domain.manager.ErrorManager;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Each get() builds a new ReportSdkClient. The ErrorManager is fetched from the injected provider
 * every time, and the cast fails on any other type.
 */
public final class ErrorReportClientProvider implements WakeLockTracker {
    public final zzau errorManagerProvider;

    public ErrorReportClientProvider(AndroidUtilsLight errorManagerProvider) {
        this.errorManagerProvider = errorManagerProvider;
    }

    @Override // o.WakeLockTracker
    public final Object get() {
        return new ReportSdkClient((ErrorManager) this.errorManagerProvider.get());
    }
}
