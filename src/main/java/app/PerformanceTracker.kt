package app

import o.Logger

/** Times a packet download run: when [enabled], [report] logs the time since [startTime]. */
object PerformanceTracker {
    @JvmField var enabled = false
    @JvmField var startTime = 0L

    fun report() {
        Logger.debug("PerformanceTracker", "download: ${(System.nanoTime() - startTime) / 1_000_000} ms")
    }
}
