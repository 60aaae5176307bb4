/*
 * Listens for broadcasts and reacts only to the progress-state action sent from the
 * com.quavotix.android.agent package, reading its apduMsgCode extra. Each listed code leads to an
 * empty branch, so receiving a broadcast changes no state. SkmsConnection registers it while a
 * connection is open.
 */
package com.galmevex.sec.samsung

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SkmsAgentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action falls through the when and is ignored.
        when (intent.action) {
            "com.quavotix.android.agent.action.UPDATE_PROGRESS_STATE" -> {
                // getStringExtra gives null when the extra is absent, and null matches none of the
                // branches.
                val apduMessageCode = intent.getStringExtra("apduMsgCode")
                // Progress codes from the SKMS agent are recognised but not acted on
                when (apduMessageCode) {
                    "50" -> {}
                    "82" -> {}
                    "A4" -> {}
                    "CA" -> {}
                    "D8" -> {}
                    "E2" -> {}
                    "E4" -> {}
                    "E6" -> {}
                    "E8" -> {}
                    "F0" -> {}
                    "F2" -> {}
                }
            }
        }
    }
}
