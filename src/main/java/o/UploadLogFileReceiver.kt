/*
 * Handles the UploadLogFile broadcast by copying its token to the clipboard and showing a success
 * message.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sylatix.compass.base.R

class UploadLogFileReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The action match is case-sensitive, and any other action is ignored.
        if (intent.action.equals("UploadLogFile", false)) {
            // Store the token for the log upload
            val uploadLogFileToken = intent.getStringExtra("uploadLogFileToken").orEmpty()
            // A missing token extra is copied as an empty string.
            ClipboardUtils.copy(context, "uploadLogFileToken", uploadLogFileToken)
            UserNotifier.from(context)
                .show(R.string.upload_success)
        }
    }
}
