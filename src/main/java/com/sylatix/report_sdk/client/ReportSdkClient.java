/*
 * Connects an ErrorManager to the JVM's default uncaught-exception handler. Construction schedules
 * a one-shot task that, one second later, records the default handler current at that moment as
 * previous. The task then installs a wrapper that stores each uncaught throwable as fatal before
 * delegating to that handler. cleanUp marks a component unassigned in the shared
 * ReportSDK.Companion map. Once no component is still marked true, it restores the previous
 * handler if the wrapper is still installed and clears the companion instance. The handler fields
 * are volatile because the executor thread writes them while cleanUp may read them from another
 * thread.
 */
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
    /**
     * Both stay null until the delayed task runs.
     */
    private volatile Thread.UncaughtExceptionHandler previousHandler;
    private volatile Thread.UncaughtExceptionHandler installedHandler;

    public ReportSdkClient(ErrorManager errorManager) {
        if (errorManager == null) {
            Preconditions.throwParameterIsNull("errorManager");
        }
        this.errorManager = errorManager;
        // Installation is asynchronous, so the constructor returns before any handler is set.
        scheduleUncaughtHandlerInstall();
    }

    // Installs the crash handler after one second, chaining to the default handler current when it runs.
    public final void scheduleUncaughtHandlerInstall() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        executor.schedule(() -> {
            // This is read when the task runs, so a handler set during the delay is chained.
            Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            setUncaughtHandler(this, defaultUncaughtExceptionHandler);
        }, 1L, TimeUnit.SECONDS);
        // A ScheduledThreadPoolExecutor by default still runs delayed tasks already scheduled
        // after shutdown, so the install happens and then the pool's thread ends.
        executor.shutdown();
    }

    @Override // com.sylatix.report_sdk.client.ReportSDK
    public final void cleanUp(ReportComponent reportComponent) {
        if (reportComponent == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterIsNullExceptionMessage("reportComponent")), Preconditions.class.getName());
        }
        ReportSDK.Companion companion = ReportSDK.Companion;
        // Marking false rather than removing keeps the key, so the map is then scanned for any
        // value that is still true.
        companion.getAssignedComponents$report_sdk_prodRelease().put(reportComponent, false);
        Map<ReportComponent, Boolean> assignedComponents$report_sdk_prodRelease = companion.getAssignedComponents$report_sdk_prodRelease();
        // z stays true when the map is empty or every value is false.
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
            // The previous handler is restored only if the wrapper is still the default, so a
            // handler that other code set after the install is not overwritten.
            if (Thread.getDefaultUncaughtExceptionHandler() == this.installedHandler) {
                Thread.setDefaultUncaughtExceptionHandler(this.previousHandler);
            }
            // The companion instance is cleared even when the handler was not restored.
            companion.setInstance$report_sdk_prodRelease(null);
        }
    }

    @Override // com.sylatix.report_sdk.client.ReportSDK
    public final ErrorManager getErrorManager() {
        return this.errorManager;
    }

    /**
     * Captures the given handler in the wrapper lambda and records both, so that cleanUp can later
     * check and undo the install.
     */
    public static final void setUncaughtHandler(final ReportSdkClient reportSdkClient, final Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        if (reportSdkClient != null) {
            Thread.UncaughtExceptionHandler handler = (thread, th) -> handleUncaught(reportSdkClient, uncaughtExceptionHandler, thread, th);
            reportSdkClient.previousHandler = uncaughtExceptionHandler;
            reportSdkClient.installedHandler = handler;
            // This replaces the process-wide default, so any thread without its own handler routes
            // uncaught throwables through handleUncaught.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        } else {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterIsNullExceptionMessage("this$0")), Preconditions.class.getName());
        }
    }

    public static final void handleUncaught(final ReportSdkClient reportSdkClient, final Thread.UncaughtExceptionHandler uncaughtExceptionHandler, final Thread thread, final Throwable th) {
        if (reportSdkClient != null) {
            if (th == null) {
                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
            }
            // The error is stored first because the previous handler may end the process.
            reportSdkClient.errorManager.storeError(th, true);
            // With no previous handler, the throwable is only stored, and the thread then
            // terminates as usual.
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            }
        } else {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterIsNullExceptionMessage("this$0")), Preconditions.class.getName());
        }
    }
}
