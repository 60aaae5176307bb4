/*
 * Builds the main-action intent that opens a fixed activity in the kernel package. The injected
 * service version picks which activity class is the target.
 */
package common

import android.content.ComponentName
import android.content.Intent
import com.sylatix.compass.kernel.core.util.KernelServiceVersion

class KernelIntentFactory(private val kernelServiceVersion: KernelServiceVersion) {

    fun launchIntent(): Intent {
        val intent = Intent(Intent.ACTION_MAIN)
        // Only V2 selects CommonActivityV2; every other version falls back to CommonActivity.
        val colon = if (kernelServiceVersion == KernelServiceVersion.V2) {
            "CommonActivityV2"
        } else {
            "CommonActivity"
        }
        val className = "com.sylatix.compass.kernel.$colon"
        intent.component = ComponentName("com.sylatix.compass.kernel", className)
        // SINGLE_TOP with CLEAR_TOP reuses an open instance of the target activity and finishes
        // the activities above it, instead of stacking a new copy.
        intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return intent
    }

    companion object
}
