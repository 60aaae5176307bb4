/*
 * Activity that inflates its layout and places one of three fragments in the container, chosen
 * from the SettingScreenOption extra or the intent action.
 */
package o

import android.os.Bundle

class NonNullApi : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558439)

        val settingsScreenOption = intent.getStringExtra("SettingScreenOption")

        // Checks run in order: the logging-configuration option or action wins, then the
        // upload-log action, and any other intent, including one with no action or extra, shows
        // the scheduler fragment.
        when {
            settingsScreenOption == "CP_LOGGING_CONFIGURATION" || intent.action == "com.sylatix.compass.kernel.auth.CpLoggingConfig" -> {
                BackStackRecord(supportFragmentManager)
                    .replace(com.google.android.material.R.id.container, KeepForSdkWithMembers())
                    .valueOf()
            }
            intent.action == "com.sylatix.compass.kernel.auth.CpUploadLogFile" -> {
                BackStackRecord(supportFragmentManager)
                    .replace(com.google.android.material.R.id.container, UploadLogClickListener.CpUploadLogFileFragment())
                    .valueOf()
            }
            else -> BackStackRecord(supportFragmentManager)
                .replace(com.google.android.material.R.id.container, UploadLogClickListener.CpSchedulerConfigFragment())
                .valueOf()
        }
    }
}
