package app

import o.Logger

/** Times the packaging of the sync packets: when [enabled], [mark] logs the time since [startNanos]. */
object SyncTracer {
    @JvmField var enabled = false
    @JvmField var startNanos = 0L

    fun mark() {
        Logger.debug("SyncTracer", "packaging: ${(System.nanoTime() - startNanos) / 1_000_000} ms")
    }
}
