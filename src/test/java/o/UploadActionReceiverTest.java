package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.compass.base.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** K12: the kernel-update notification's actions reach the receiver, which has the update downloaded or installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadActionReceiverTest {

    @Test
    public void installActionInstallsTheUpdateAndClosesTheNotification() {
        Context context = ApplicationProvider.getApplicationContext();
        List<String> asked = new ArrayList<>();
        CpkUpdateManager updates = new CpkUpdateManager() {
            @Override public void download() { asked.add("download"); }
            @Override public void install() { asked.add("install"); }
        };
        ServiceLocator.setMInstance(new ServiceLocator(context, new KernelRepositories() {
            @Override public app.UploadLogFileRepository logFileRepository() { return null; }
            @Override public CpkUpdateManager updateManager() { return updates; }
        }));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("kernelServiceUpdateStatus", "update",
                NotificationManager.IMPORTANCE_DEFAULT));
        notifications.notify(R.string.cpk_update_is_available, new NotificationCompat.Builder(context, "kernelServiceUpdateStatus")
                .setSmallIcon(android.R.drawable.stat_sys_download).build());

        context.sendBroadcast(new Intent("Install").setClassName(context, "o.UploadActionReceiver"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("install"), asked);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
