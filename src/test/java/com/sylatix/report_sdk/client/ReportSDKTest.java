/*
 * Creates the report SDK through ReportSDK.Companion.create and checks its ErrorManager. Errors
 * are read back grouped by SDK name with package and version, limited by the size given,
 * serialized to JSON and cleared, and an error naming no SDK package is dropped. A
 * CompositeException is stored as its causes, and the handler the SDK installs stores an uncaught
 * exception as fatal and then passes it to the handler it replaced. createSdk records the creation
 * time so awaitHandlerInstall can wait out the delayed install; @After also waits, then restores
 * the default handler and cleans up.
 */
package com.sylatix.report_sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel;
import com.sylatix.report_sdk.data.models.ErrorReportDataRequestModel;
import com.sylatix.report_sdk.domain.manager.ErrorManager;
import com.sylatix.report_sdk.utils.ReportComponent;
import io.reactivex.rxjava3.exceptions.CompositeException;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * S5: the report SDK as a host creates it (ReportSDK.create): errors stored in its Room database, read back grouped
 * per SDK and version, serialized to JSON, cleared; and the uncaught-exception handler it installs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportSDKTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    private long createdAt;

    private ReportSDK createSdk() {
        // Taken just before create, so the wait is measured from the moment the SDK's one-second
        // delay starts.
        createdAt = System.currentTimeMillis();
        return ReportSDK.Companion.create(context, ReportComponent.Integration.INSTANCE);
    }

    /** Waits for the crash handler the SDK installs one second after its creation. */
    private void awaitHandlerInstall() throws InterruptedException {
        // Sleeps until 1300 ms after creation, 300 ms beyond the install delay. For example, with
        // 400 ms already elapsed it sleeps 900 ms, and it does not sleep once 1300 ms have passed.
        long wait = createdAt + 1300 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
    }

    @After
    public void releaseSdk() throws InterruptedException {
        // Waiting first stops the delayed install from replacing the handler after it has been
        // restored.
        awaitHandlerInstall();
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
        // cleanUp with the same component releases the instance, so the next test's create builds
        // a fresh one.
        ReportSDK.Companion.create(context, ReportComponent.Integration.INSTANCE).cleanUp(ReportComponent.Integration.INSTANCE);
    }

    @Test
    public void storedErrorsAreExportedGroupedBySdkSerializedAndCleared() throws Exception {
        ErrorManager errors = createSdk().getErrorManager();

        // The two metric errors are split by an IT2 error, so the grouping, not the insertion
        // order, puts them together.
        errors.storeError(new IllegalStateException("com.sylatix.metric batch failed"), false);
        errors.storeError(new IllegalArgumentException("com.sylatix.it2 bad template"), true);
        errors.storeError(new IllegalStateException("com.sylatix.metric save failed"), false);
        // names no SDK package, neither in its text nor in its frames: not stored
        RuntimeException foreign = new RuntimeException("elsewhere");
        foreign.setStackTrace(new StackTraceElement[] {new StackTraceElement("org.other.Thing", "run", "Thing.java", 1)});
        errors.storeError(foreign, true);

        List<ErrorReportDataContainerRequestModel> data = errors.getErrorData(10).blockingGet();
        // Two groups, METRIC-SDK first with both metric errors and IT2-SDK second; the foreign
        // error adds none.
        assertEquals(2, data.size());
        ErrorReportDataContainerRequestModel metric = data.get(0);
        assertEquals("METRIC-SDK", metric.getSdkName());
        assertEquals(context.getPackageName(), metric.getPackageName());
        assertTrue(metric.getVersion().startsWith("2.3.0-prod"));
        assertEquals(2, metric.getErrors().size());
        ErrorReportDataRequestModel firstMetric = metric.getErrors().get(0);
        assertEquals(IllegalStateException.class.getName(), firstMetric.getName());
        assertEquals("com.sylatix.metric batch failed", firstMetric.getMessage());
        assertFalse(firstMetric.isFatal());
        // The stored trace is the one captured when the exception was created in this test method.
        assertTrue(firstMetric.getStacktrace().contains("storedErrorsAreExportedGroupedBySdkSerializedAndCleared"));
        assertEquals("IT2-SDK", data.get(1).getSdkName());
        assertTrue(data.get(1).getErrors().get(0).isFatal());
        // the size given limits the reports read
        assertEquals(1, errors.getErrorData(1).blockingGet().get(0).getErrors().size());

        // The same read as getErrorData, with each group as one JSON string keyed name,
        // package_name and errors.
        List<String> json = errors.getSerializedErrorData(10).blockingGet();
        assertEquals(2, json.size());
        JSONObject first = new JSONObject(json.get(0));
        assertEquals("METRIC-SDK", first.getString("name"));
        assertEquals(context.getPackageName(), first.getString("package_name"));
        assertEquals(2, first.getJSONArray("errors").length());
        assertEquals("com.sylatix.metric batch failed", first.getJSONArray("errors").getJSONObject(0).getString("message"));
        assertFalse(first.getJSONArray("errors").getJSONObject(0).getBoolean("is_fatal"));

        errors.clearStoredErrors().blockingAwait();
        assertTrue(errors.getErrorData(10).blockingGet().isEmpty());
    }

    @Test
    public void compositeErrorIsStoredAsEachOfItsCausesUnderTheCompositesSdk() {
        ErrorManager errors = createSdk().getErrorManager();

        errors.storeError(new CompositeException(new IllegalStateException("first"), new ArithmeticException("second")), true);

        List<ErrorReportDataContainerRequestModel> data = errors.getErrorData(10).blockingGet();
        // Both causes land in one group even though their messages name no package, and each keeps
        // its own type and message along with the composite's fatal flag.
        assertEquals(1, data.size());
        List<ErrorReportDataRequestModel> stored = data.get(0).getErrors();
        assertEquals(2, stored.size());
        assertEquals("first", stored.get(0).getMessage());
        assertEquals(ArithmeticException.class.getName(), stored.get(1).getName());
        assertTrue(stored.get(1).isFatal());
    }

    @Test
    public void uncaughtExceptionIsStoredAsFatalThenHandedToThePreviousHandler() throws Exception {
        Throwable[] handedOn = {null};
        Thread.UncaughtExceptionHandler previous = (thread, th) -> handedOn[0] = th;
        // Set before create, so the SDK's handler has this one to pass exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        ReportSDK sdk = createSdk();

        // Just after create the previous handler is still in place, because the SDK installs its
        // own only after a delay.
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
        awaitHandlerInstall();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        assertNotSame(previous, installed);

        IllegalStateException crash = new IllegalStateException("com.sylatix.report_sdk crashed");
        // Called directly on the current thread instead of throwing, so the test keeps running.
        installed.uncaughtException(Thread.currentThread(), crash);

        // The same exception object reaches the previous handler after it has been stored.
        assertSame(crash, handedOn[0]);
        List<ErrorReportDataContainerRequestModel> data = sdk.getErrorManager().getErrorData(10).blockingGet();
        assertEquals("REPORT-SDK", data.get(0).getSdkName());
        assertTrue(data.get(0).getErrors().get(0).isFatal());
        assertEquals("com.sylatix.report_sdk crashed", data.get(0).getErrors().get(0).getMessage());
    }
}
