/*
 * Runnable that starts HostActivity in a new task when it is not already running, then passes the
 * intent and request code to deviceUtils.handleIntent.
 */
package o

import android.content.Intent

internal class ActivityLaunchTask(private val deviceUtils: DeviceUtilsKt, private val intent: Intent, private val requestCode: Int) : java.lang.Runnable {

    override fun run() {
        if (!HostActivity.isRunning) {
            val new = Intent(deviceUtils.context, HostActivity::class.java);
            // FLAG_ACTIVITY_NEW_TASK
            new.setFlags(268435456);
            deviceUtils.activityContext.startActivity(new);
        }
        // Runs in both branches, so the intent is handled even when HostActivity was already
        // running.
        deviceUtils.handleIntent(intent, requestCode);
    }
}
