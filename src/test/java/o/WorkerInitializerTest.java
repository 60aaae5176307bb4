package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.sylatix.compass.kernel.core.programspace.dataschema.DownloadDataSchemaWorker;
import com.sylatix.compass.kernel.core.worker.OnlineRegistrationPacketStatusCheckWorker;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sdk.WorkManagerScheduler;

/**
 * K13: the kernel's worker initializer schedules its jobs through the WorkManager scheduler as unique work named
 * after the job, done by the job's worker, waiting for the network.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class WorkerInitializerTest {

    private WorkManager workManager;
    private WorkerInitializer initializer;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        // offline, so the jobs wait for the network
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // each test starts its own WorkManager
        WorkManager.initialize(context, new Configuration.Builder().build());
        workManager = WorkManager.getInstance(context);
        initializer = new WorkerInitializer(new ExpectedVersionStore(), new WorkManagerScheduler(workManager));
    }

    private WorkInfo onlyWork(String name) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    @Test
    public void dataSchemaAndRegistrationStatusJobsAreScheduledForTheirWorkers() throws Exception {
        initializer.scheduleDataSchemaSync();
        initializer.scheduleOnlineRegistrationPacketStatusSync();

        WorkInfo schema = onlyWork("DOWNLOAD_DATA_SCHEMA_SYNC");
        assertEquals(WorkInfo.State.ENQUEUED, schema.getState());
        assertTrue(schema.getTags().contains(DownloadDataSchemaWorker.class.getName()));
        assertEquals(NetworkType.CONNECTED, schema.getConstraints().getRequiredNetworkType());
        assertTrue(schema.getConstraints().requiresStorageNotLow());

        WorkInfo status = onlyWork("ONLINE_REGISTRATION_PACKET_STATUS_SYNC");
        assertTrue(status.getTags().contains(OnlineRegistrationPacketStatusCheckWorker.class.getName()));

        // scheduled again, the job replaces the one that waits
        initializer.scheduleDataSchemaSync();
        assertTrue(!onlyWork("DOWNLOAD_DATA_SCHEMA_SYNC").getId().equals(schema.getId()));
    }
}
