package common

/** Traces the kernel's entry points and timed sections in the kernel's log (debug level). */
object Tracer {
    private var startNanos = 0L

    @JvmStatic
    fun traceEntry(tag: String, entry: String) = o.Logger.debug(tag, "-> $entry")

    @JvmStatic
    fun start() {
        startNanos = System.nanoTime()
    }

    @JvmStatic
    fun stop() = o.Logger.debug("Tracer", "took ${(System.nanoTime() - startNanos) / 1_000_000} ms")
}
