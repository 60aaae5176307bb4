/*
 * Sends the update notification's two action broadcasts to the receiver by class name, under the
 * program's own runner. It first saves an update-check response and posts the update notification
 * on its channel, so the receiver has an offered update and a notification to clear. Download is
 * checked through the DownloadManager shadow: one request, for the stored URL, with the
 * notification gone. Install is checked through the next started activity: a view intent on the
 * app's provider authority whose path ends in the version name and code.
 */
package o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.sylatix.compass.base.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import start.StartProgram;

/**
 * K12: from the kernel's start, the kernel-update notification's actions reach the receiver: Download has the offered
 * update downloaded, Install hands the downloaded package to the installer.
 */
@RunWith(StartProgram.Runner.class)
public class UploadActionReceiverTest {

    @Test
    public void downloadAndInstallActionsDownloadAndInstallTheOfferedUpdate() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The last update check offered 2.7.0 (as the update-check job stores it).
        new WebSocketManager.Listener(AppComponent.Companion.getInstance().getAppConfig().getSecureSettings()).saveResponse(new Gson().fromJson(
                "{\"isUpdateAvailable\": true, \"updates\": {\"versionCode\": 20700, \"versionName\": \"2.7.0\", \"isForceUpdate\": false,"
                        + " \"backwardCompatibleVersionName\": \"2.6.6\", \"cpkDownloadURL\": \"https://updates.example/cpk/compass.apk\"}}",
                CPKUpdateCheckResponse.class));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        notifications.createNotificationChannel(new NotificationChannel("kernelServiceUpdateStatus", "update",
                NotificationManager.IMPORTANCE_DEFAULT));
        // The notification id is the string resource id; the empty-notifications check after
        // Download expects that action to cancel it.
        notifications.notify(R.string.cpk_update_is_available, new NotificationCompat.Builder(context, "kernelServiceUpdateStatus")
                .setSmallIcon(android.R.drawable.stat_sys_download).build());

        context.sendBroadcast(new Intent("Download").setClassName(context, "o.UploadActionReceiver"));
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = context.getSystemService(DownloadManager.class);
        // The request may arrive after the looper is idle, so the test polls for up to ten seconds
        // in 20 ms steps instead of checking once.
        long deadline = System.currentTimeMillis() + 10000;
        while (shadowOf(downloads).getRequestCount() == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20);

        assertEquals(1, shadowOf(downloads).getRequestCount());
        long id;
        // The shadow keeps requests by download id, which is read from the first row of an
        // unfiltered query.
        try (android.database.Cursor row = downloads.query(new DownloadManager.Query())) {
            row.moveToFirst();
            id = row.getLong(row.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        assertEquals("https://updates.example/cpk/compass.apk", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        context.sendBroadcast(new Intent("Install").setClassName(context, "o.UploadActionReceiver"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The data URI's authority is the package name plus .provider.
        assertEquals(context.getPackageName() + ".provider", installer.getData().getAuthority());
        // The file name ends in the stored versionName and versionCode: 2.7.0 and 20700 give
        // _2.7.0_20700.apk.
        assertTrue(installer.getData().getPath().endsWith("_2.7.0_20700.apk"));
    }
}
