package core

import android.util.Log

/** Timing of kernel requests: when [enabled], [report] logs the time since [startTime]. */
object TimeTracker {
    @JvmField var enabled: Boolean = false
    @JvmField var startTime: Long = System.nanoTime()

    fun report() {
        Log.d("TimeTracker", "elapsed ms: ${(System.nanoTime() - startTime) / 1_000_000}")
    }
}
