package o

import android.os.Bundle
import com.sylatix.compass.kernel.R

/**
 * The settings screen's logging page: log level (log_level_list), log channels (log_channel_list)
 * and logs on or off (enable_logs), kept in the default preferences that KernelApplication reads
 * when the kernel starts.
 */
class KeepForSdkWithMembers : BasePreferenceFragment() {
    override fun onCreatePreferenceScreen(bundle: Bundle?, rootKey: String?) =
        loadPreferences(R.xml.cp_logging_preferences, rootKey)
}
