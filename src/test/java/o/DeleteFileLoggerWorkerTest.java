package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.ListenableWorker;
import com.sylatix.compass.domain.scheduler.ScheduleAction;
import java.io.File;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import workspace.WorkspaceManagerImpl;

/**
 * K13: the old-log-file job, scheduled by the kernel's binder and run by WorkManager with the kernel's worker factory,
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

    /** Runs the job as WorkManager runs it once the kernel's binder scheduled it, its worker built by the kernel's factory. */
    private ListenableWorker.Result runOldLogFilesJob(Context context, WorkspaceManagerImpl workspace) {
        return ScheduledJobs.run(ScheduleAction.DELETE_OLD_LOG_FILES.name(), ScheduledJobs.kernelFactory(workspace));
    }
}
