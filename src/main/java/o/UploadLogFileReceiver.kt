package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class UploadLogFileReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action.equals("UploadLogFile", false)) {
            // Store the token for the log upload
            val uploadLogFileToken = intent.getStringExtra("uploadLogFileToken").orEmpty()
            PreferenceStore.putString(context, "uploadLogFileToken", uploadLogFileToken)
            UserNotifier.from(context)
                .show(R.string.upload_success)
        }
    }
}
