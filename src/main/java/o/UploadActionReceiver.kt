/*
 * Acts on the update notification's buttons. Download and Install start the matching step on the
 * update manager, and then every broadcast, Skip included, clears the update notice by its
 * resource id.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sylatix.compass.base.R

internal class UploadActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val compassService = CompassService.getInstance().dependencies.updateManager()
        // The match is case-sensitive, and a null action matches neither branch, so only the
        // notification is cancelled.
        if (action.equals("Download", false)) {
            compassService.download()
        } else if (action.equals("Install", false)) {
            compassService.install()
        }

        val notificationManager = SystemNotifications.from(context)
        notificationManager.cancel(R.string.cpk_update_is_available)
    }
}
