/*
 * Builds the kernel's binder from real route, intent-factory and scheduler objects over a
 * WorkManager made for each test, then calls it through the generated AIDL Stub.Proxy so every
 * call and reply goes through Parcel marshalling. One test reads the unique work that building the
 * binder enqueued; the others check the Intents returned for card access and user registration,
 * and that a learning-mode registration yields null in the PROD environment.
 */
package com.sylatix.compass.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.sylatix.compass.domain.models.BuildEnvironment;
import com.sylatix.compass.domain.models.SAMMode;
import com.sylatix.compass.kernel.core.impl.KernelServiceHandler;
import com.sylatix.compass.kernel.core.util.KernelServiceVersion;
import com.sylatix.compass.model.card.CardRequest;
import com.sylatix.compass.model.userregistration.RegisterUserRequest;
import common.EnvironmentInfo;
import common.KernelIntentFactory;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import o.BiometricRouter;
import o.DataSourceProvider;
import o.DispatchProvider;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import router.CardIntentFactory;
import router.RouteManager;
import router.UseCaseFactory;
import sdk.WorkManagerScheduler;

/**
 * K2 and K13: the kernel's binder, built as the kernel service builds it, schedules the kernel's periodic jobs and
 * answers a reliant app's card and registration calls, made through the AIDL proxy as from another process, with the
 * Intents of the card and biometric screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KernelServiceHandlerTest {

    private WorkManager workManager;
    private KernelServiceInterface kernel;
    /**
     * The binder reads this through the supplier lambda in setUp, which returns it with the MOCK
     * SAM mode.
     */
    private BuildEnvironment environment = BuildEnvironment.PROD;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        // Clears the shadow's active network, so the device appears offline to the code under
        // test.
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // each test its own WorkManager (work-runtime's test instance); the jobs it holds run in the workers' own tests
        Configuration configuration = new Configuration.Builder().build();
        // With this delegate WorkManager.getInstance returns the test instance, so the scheduler
        // below and onlyWork see the same jobs.
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImplExtKt.createTestWorkManager(context,
                configuration, new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        workManager = WorkManager.getInstance(context);

        // A provider that returns null; the card and biometric factories are given it.
        DataSourceProvider dataSources = () -> null;
        // Any call on this use-case factory fails the test with the method's name, so a route that
        // reaches a synchronous use case shows up at once.
        UseCaseFactory noSynchronousCalls = (UseCaseFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UseCaseFactory.class}, (proxy, method, args) -> {
                    throw new AssertionError(method.getName());
                });
        WorkManagerScheduler scheduler = new WorkManagerScheduler(workManager);
        RouteManager routes = new RouteManager(context, () -> scheduler,
                new CardIntentFactory(KernelServiceVersion.V1, dataSources),
                new BiometricRouter(KernelServiceVersion.V1, dataSources),
                new KernelIntentFactory(KernelServiceVersion.V1), noSynchronousCalls, DispatchProvider.INSTANCE);
        // Only constructing the binder is needed for the periodic jobs checked in the first test
        // to be enqueued.
        KernelServiceHandler binder = new KernelServiceHandler(routes,
                () -> new EnvironmentInfo(environment, SAMMode.MOCK));
        // Although the binder is local, the proxy marshals each argument and result through
        // Parcels, as a call from another process would.
        kernel = new KernelServiceInterface.Stub.Proxy(binder);
    }

    /**
     * get() blocks on the future; exactly one WorkInfo must exist under the unique name, or the
     * test fails.
     */
    private WorkInfo onlyWork(String name) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    @After
    public void stopWorkManager() {
        // Closes this test's WorkManager instance before its delegate is cleared.
        androidx.work.impl.WorkManagerImplExtKt.close(androidx.work.impl.WorkManagerImpl.getInstance(
                ApplicationProvider.getApplicationContext()));
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // later tests start their own
    }

    @Test
    public void creatingTheBinderSchedulesThePeriodicJobs() throws Exception {
        // Expected repeat intervals: 15 minutes, 3 hours and 8 days.
        assertEquals(TimeUnit.MINUTES.toMillis(15),
                onlyWork("PROGRAM_CONFIGURATION_SYNC").getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(TimeUnit.HOURS.toMillis(3),
                onlyWork("UPLOAD_PACKET_SYNC").getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(TimeUnit.DAYS.toMillis(8),
                onlyWork("INCLUSIVE_ID_CLEAR_METRIC").getPeriodicityInfo().getRepeatIntervalMillis());
        // the additional-data download runs once
        assertNull(onlyWork("ADDITIONAL_DATA_DOWNLOAD").getPeriodicityInfo());
    }

    @Test
    public void cardAndRegistrationCallsOpenTheirScreens() throws Exception {
        // The request's action comes back as the launch_action extra on an explicit intent for the
        // kernel package's CardInteractionActivity.
        Intent card = kernel.accessCardModule(new CardRequest("ReadAllAppData", "program-1", null, null, "app-guid",
                com.sylatix.compass.model.biometrictoken.FormFactor.CARD, new byte[0]));
        assertEquals(new ComponentName("com.sylatix.compass.kernel", "com.sylatix.compass.kernel.CardInteractionActivity"),
                card.getComponent());
        assertEquals("ReadAllAppData", card.getStringExtra("launch_action"));

        Intent registration = kernel.getRegisterUserActivityIntent(new RegisterUserRequest("program-1", "consent-1"));
        assertEquals("com.sylatix.compass.kernel.BiometricLandingActivity", registration.getComponent().getClassName());
        // Registration carries capture purpose 1; the default 0 would show the extra was missing.
        assertEquals(1, registration.getIntExtra("biometricCapturePurpose", 0));
    }

    @Test
    public void learningModeRegistrationIsOnlyOfferedInTheSandbox() throws Exception {
        // The first declared operation mode is passed; with the environment set to PROD the binder
        // returns no intent.
        assertNull(kernel.getBioTokenRegistrationWithLearningModeActivityIntent("kernel", "jwt", OperationMode.values()[0],
                "subject", Collections.emptyMap()));
    }
}
