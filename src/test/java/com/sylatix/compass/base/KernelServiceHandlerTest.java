package com.sylatix.compass.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import o.NetworkAdapter;
import o.WorkerDependencies;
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
    private final workspace.WorkspaceManagerImpl workspace = new workspace.WorkspaceManagerImpl(
            ApplicationProvider.getApplicationContext().getFilesDir(), null, "prod", new o.SamProtocolConfig());
    private KernelServiceInterface kernel;
    private BuildEnvironment environment = BuildEnvironment.PROD;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // each test its own WorkManager (work-runtime's test instance), building the jobs with the kernel's worker factory
        Configuration configuration = new Configuration.Builder().setWorkerFactory(new NetworkAdapter(
                (WorkerDependencies) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WorkerDependencies.class},
                        (proxy, method, args) -> {
                            if (method.getName().equals("workerWorkspace")) return workspace;
                            throw new AssertionError(method.getName());
                        }))).build();
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImplExtKt.createTestWorkManager(context,
                configuration, new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        workManager = WorkManager.getInstance(context);

        DataSourceProvider dataSources = () -> null;
        UseCaseFactory noSynchronousCalls = (UseCaseFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {UseCaseFactory.class}, (proxy, method, args) -> {
                    throw new AssertionError(method.getName());
                });
        WorkManagerScheduler scheduler = new WorkManagerScheduler(workManager);
        RouteManager routes = new RouteManager(context, () -> scheduler,
                new CardIntentFactory(KernelServiceVersion.V1, dataSources),
                new BiometricRouter(KernelServiceVersion.V1, dataSources),
                new KernelIntentFactory(KernelServiceVersion.V1), noSynchronousCalls, DispatchProvider.INSTANCE);
        KernelServiceHandler binder = new KernelServiceHandler(routes,
                () -> new EnvironmentInfo(environment, SAMMode.MOCK));
        kernel = new KernelServiceInterface.Stub.Proxy(binder);
    }

    private WorkInfo onlyWork(String name) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    @After
    public void stopWorkManager() {
        androidx.work.impl.WorkManagerImplExtKt.close(androidx.work.impl.WorkManagerImpl.getInstance(
                ApplicationProvider.getApplicationContext()));
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // later tests start their own
    }

    /**
     * A periodic job the binder scheduled runs in WorkManager (started as work-testing's driver starts a job whose
     * constraints and delay are met): the old-log-file job removes the kernel's old logs and waits for its next period.
     */
    @Test
    public void aScheduledPeriodicJobRunsWithTheKernelsWorkerFactory() throws Exception {
        java.io.File old = workspace.createLogFile("old.txt");
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16));
        WorkInfo job = onlyWork("DELETE_OLD_LOG_FILES");

        androidx.work.impl.WorkManagerImpl impl = androidx.work.impl.WorkManagerImpl.getInstance(ApplicationProvider.getApplicationContext());
        // its first period (the job waits one before it first runs) taken as passed, as the driver's setInitialDelayMet does
        impl.getWorkDatabase().workSpecDao().setLastEnqueueTime(job.getId().toString(),
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16));
        new androidx.work.impl.WorkLauncherImpl(impl.getProcessor(), impl.getWorkTaskExecutor()).startWork(
                new androidx.work.impl.StartStopToken(new androidx.work.impl.model.WorkGenerationalId(job.getId().toString(),
                        job.getGeneration())), new androidx.work.WorkerParameters.RuntimeExtras());
        long deadline = System.currentTimeMillis() + 10_000;
        while ((old.exists() || onlyWork("DELETE_OLD_LOG_FILES").getState() != WorkInfo.State.ENQUEUED)
                && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(old.exists());
        assertEquals(WorkInfo.State.ENQUEUED, onlyWork("DELETE_OLD_LOG_FILES").getState());
    }

    @Test
    public void creatingTheBinderSchedulesThePeriodicJobs() throws Exception {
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
        Intent card = kernel.accessCardModule(new CardRequest("ReadAllAppData", "program-1", null, null, "app-guid",
                com.sylatix.compass.model.biometrictoken.FormFactor.CARD, new byte[0]));
        assertEquals(new ComponentName("com.sylatix.compass.kernel", "com.sylatix.compass.kernel.CardInteractionActivity"),
                card.getComponent());
        assertEquals("ReadAllAppData", card.getStringExtra("launch_action"));

        Intent registration = kernel.getRegisterUserActivityIntent(new RegisterUserRequest("program-1", "consent-1"));
        assertEquals("com.sylatix.compass.kernel.BiometricLandingActivity", registration.getComponent().getClassName());
        assertEquals(1, registration.getIntExtra("biometricCapturePurpose", 0));
    }

    @Test
    public void learningModeRegistrationIsOnlyOfferedInTheSandbox() throws Exception {
        assertNull(kernel.getBioTokenRegistrationWithLearningModeActivityIntent("kernel", "jwt", OperationMode.values()[0],
                "subject", Collections.emptyMap()));
    }
}
