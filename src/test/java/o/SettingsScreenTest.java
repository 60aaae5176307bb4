/*
 * Opens the settings activity on its scheduler page with the option extra the activation screen's
 * menu sets, and drives one scheduler row through its time picker. Each test gets a fresh
 * WorkManager. ServiceLocator gets an instance whose repositories hand out the given log-file
 * repository and no update manager. The row is found by the text of its key view, the picker's
 * hours and minutes are confirmed, and the rescheduled unique work must repeat at the picked time.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.sylatix.compass.kernel.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * K10: the settings screen's scheduler page, started with its option as the activation screen's menu starts it: a
 * scheduler row reschedules its job at the picked interval (the log level and log upload: SettingsFromStartTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreenTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Both members return only what the test gives: the passed log-file repository (null in the
     * test) and null for the update manager.
     */
    private static KernelRepositories repositories(app.UploadLogFileRepository logFiles) {
        return new KernelRepositories() {
            @Override public app.UploadLogFileRepository logFileRepository() { return logFiles; }
            @Override public CpkUpdateManager updateManager() { return null; }
        };
    }

    /**
     * Opens the screen with an explicit intent that carries the option under the
     * SettingScreenOption extra.
     */
    private PreferenceFragmentCompat open(String option) {
        return open(new Intent(context, NonNullApi.class).putExtra("SettingScreenOption", option));
    }

    private PreferenceFragmentCompat open(Intent start) {
        // setup runs the activity through create, start and resume; idling the main looper then
        // lets the fragment transaction finish before the container is read.
        NonNullApi screen = Robolectric.buildActivity(NonNullApi.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @After
    public void stopWorkManager() {
        // WorkManager.initialize throws when an instance already exists, so this test's instance
        // is dropped before the next test initializes its own.
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // later tests start their own
    }

    @Test
    public void schedulerRowReschedulesItsJobAtThePickedInterval() throws Exception {
        // Cleared first as well, in case an earlier test left an instance behind.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(context, new Configuration.Builder().build());
        // The shared ServiceLocator instance is replaced, so what the screen reads through it
        // comes from this context and these repositories.
        ServiceLocator.setMInstance(new ServiceLocator(context, repositories(null)));

        RecyclerView rows = open("CP_SCHEDULER_SETTINGS").getListView();
        View uploadRow = null;
        // Only rows the RecyclerView has laid out are children. Rows without a key view are
        // skipped, and the last row whose key reads UPLOAD_PACKET_SYNC is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView key = rows.getChildAt(i).findViewById(R.id.tvSchedulerKey);
            if (key != null && "UPLOAD_PACKET_SYNC".contentEquals(key.getText())) uploadRow = rows.getChildAt(i);
        }
        uploadRow.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 2 hours and 30 minutes: 2 × 60 + 30 = 150 minutes, the interval asserted below.
        picker.updateTime(2, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handling finish on the main thread before WorkManager is
        // queried.
        shadowOf(Looper.getMainLooper()).idle();

        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("UPLOAD_PACKET_SYNC").get();
        assertEquals(1, work.size());
        // TimeUnit.MINUTES.toMillis(150) is 9,000,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(150), work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
    }
}
