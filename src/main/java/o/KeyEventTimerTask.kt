package o

import android.view.KeyEvent

import java.util.TimerTask

/**
 * Runs 200 ms after a # press. It acts only if a key-up arrived by then and always clears the flag
 * afterwards.
 */
internal class KeyEventTimerTask(private val activity: DashboardActivity, private val event: KeyEvent) : TimerTask() {

    override fun run() {
        if (this.activity.keyUpReceived) {
            this.activity.runOnUiThread(object : TimerTask() {
                override fun run() {
                    // The input target is only looked up; the key event is not forwarded to it.
                    this@KeyEventTimerTask.activity.scanResultLauncher!!.inputTarget
                }
            })
        }
        DashboardActivity.clearKeyUpFlag(this.activity)
    }
}
