package o;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The POS's file log: a restart goes on writing into the log begun last. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogFileManagerTest {

    @Test
    public void aRestartResumesTheLogBegunLastNotOneFromTheYearBefore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File logs = new File(activity.getExternalFilesDirs(null)[0], "Logs");
        logs.mkdirs();
        // a full log from last December, named as the manager names its logs
        int lastYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - 1;
        new File(logs, lastYear + "-12-31-23:00:00.txt").createNewFile();
        LogFileManager manager = new LogFileManager(activity);
        manager.trimOldLogs();
        File begunNow = manager.getCurrentLogFile();

        assertEquals(begunNow, new LogFileManager(activity).getCurrentLogFile());
    }
}
