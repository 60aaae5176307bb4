package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.sylatix.compass.domain.scheduler.ScheduleAction;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import sdk.WorkerTypeMapper;
import workspace.WorkspaceManagerImpl;

/**
 * K13: the old-log-file job's worker, built by the kernel's worker factory and started as WorkManager starts it,
 * removes the kernel's log files of 15 days or more and keeps the newer ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteFileLoggerWorkerTest {

    @Test
    public void oldLogFilesJobRemovesLogsOfFifteenDaysOrMore() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        WorkspaceManagerImpl workspace = new WorkspaceManagerImpl(context.getFilesDir(),
                context.getExternalFilesDir(null), "prod", new SamProtocolConfig());
        File old = workspace.createLogFile("old.txt");
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(16));
        File recent = workspace.createLogFile("recent.txt");

        assertEquals(ListenableWorker.Result.success(), runOldLogFilesJob(context, workspace));
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void jobFailsWhenTheLogFolderCannotBeReached() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // outside prod the logs live on external storage, here not mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        WorkspaceManagerImpl workspace = new WorkspaceManagerImpl(context.getFilesDir(),
                context.getExternalFilesDir(null), "mtf", new SamProtocolConfig());

        assertEquals(ListenableWorker.Result.failure(), runOldLogFilesJob(context, workspace));
    }

    private ListenableWorker.Result runOldLogFilesJob(Context context, WorkspaceManagerImpl workspace) throws Exception {
        WorkerDependencies dependencies = (WorkerDependencies) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WorkerDependencies.class}, (proxy, method, args) -> {
                    if (method.getName().equals("workerWorkspace")) return workspace;
                    throw new AssertionError(method.getName());
                });
        NetworkAdapter factory = new NetworkAdapter(dependencies);
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                List.of(ScheduleAction.DELETE_OLD_LOG_FILES.name()), new WorkerParameters.RuntimeExtras(), 0, 0, executor,
                kotlinx.coroutines.Dispatchers.getDefault(), new WorkManagerTaskExecutor(executor), factory,
                (c, id, data) -> null, (c, id, info) -> null);

        ListenableWorker worker = factory.createWorker(context, WorkerTypeMapper.toSource(ScheduleAction.DELETE_OLD_LOG_FILES), parameters);
        return worker.startWork().get(10, TimeUnit.SECONDS);
    }
}
