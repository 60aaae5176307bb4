package com.sylatix.report_sdk.client;

import com.sylatix.report_sdk.domain.manager.ErrorManager;
import com.sylatix.report_sdk.utils.ReportComponent;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import o.Preconditions;

public final class ReportSdkClient implements ReportSDK {
    public final ErrorManager errorManager;

    public ReportSdkClient(ErrorManager errorManager) {
        if (errorManager == null) {
            Preconditions.throwParameterIsNull("errorManager");
        }
        this.errorManager = errorManager;
        // The crash handler is installed only after the one-second delay, not by the constructor
        // itself.
        scheduleUncaughtHandlerInstall();
    }

    // Installs the crash handler after one second, chaining to the default handler current at this call.
    public final void scheduleUncaughtHandlerInstall() {
        // This is read now, not when the task runs. A handler set during the delay is overwritten
        // and never chained.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        new ScheduledThreadPoolExecutor(1).schedule(() -> {
            setUncaughtHandler(this, defaultUncaughtExceptionHandler);
        }, 1L, TimeUnit.SECONDS);
    }

    @Override // com.sylatix.report_sdk.client.ReportSDK
    public final void cleanUp(ReportComponent reportComponent) {
        if (reportComponent == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterIsNullExceptionMessage("reportComponent")), Preconditions.class.getName());
        }
        ReportSDK.Companion companion = ReportSDK.Companion;
        companion.getAssignedComponents$report_sdk_prodRelease().put(reportComponent, false);
        Map<ReportComponent, Boolean> assignedComponents$report_sdk_prodRelease = companion.getAssignedComponents$report_sdk_prodRelease();
        boolean z = true;
        if (!assignedComponents$report_sdk_prodRelease.isEmpty()) {
            Iterator<Map.Entry<ReportComponent, Boolean>> it = assignedComponents$report_sdk_prodRelease.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().getValue().booleanValue()) {
                    // another component is still assigned
                    z = false;
                    break;
                }
            }
        }
        if (z) {
            companion.setInstance$report_sdk_prodRelease(null);
        }
    }

    @Override // com.sylatix.report_sdk.client.ReportSDK
    public final ErrorManager getErrorManager() {
        return this.errorManager;
    }

    public static final void setUncaughtHandler(final ReportSdkClient reportSdkClient, final Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        if (reportSdkClient != null) {
            // This replaces the process-wide default handler for all threads.
            Thread.setDefaultUncaughtExceptionHandler((thread, th) -> handleUncaught(reportSdkClient, uncaughtExceptionHandler, thread, th));
        } else {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterIsNullExceptionMessage("this$0")), Preconditions.class.getName());
        }
    }

    public static final void handleUncaught(final ReportSdkClient reportSdkClient, final Thread.UncaughtExceptionHandler uncaughtExceptionHandler, final Thread thread, final Throwable th) {
        if (reportSdkClient != null) {
            if (th == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
            }
            // Stored as fatal before delegating, so the report is written before the previous
            // handler runs. With no previous handler, nothing else is called.
            reportSdkClient.errorManager.storeError(th, true);
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            }
        } else {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterIsNullExceptionMessage("this$0")), Preconditions.class.getName());
        }
    }
}
