/*
 * Keeps timing splits in one process-wide object. Only while enabled, it logs each split's time
 * since the previous one, then the total since lastTime, and then clears the list.
 */
package o

object PersonalizationListener {

    @JvmField
    var enabled: Boolean = false

    private var tag: String = ""

    private val splits = mutableListOf<Split>()

    @JvmField
    var lastTime: Long = System.nanoTime()

    /**
     * split logs the pending splits and restarts timing from now. stop only dumps and does not
     * reset lastTime.
     */
    fun split() {
        if (!this.enabled) return
        dump()
        this.lastTime = System.nanoTime()
    }

    fun dump() {
        synchronized(this) {
            if (this.enabled) {
                var time = this.lastTime
                DebugLog.log(this.tag, ": begin")
                for (t: Split in this.splits) {
                    // Differences are in nanoseconds, so 1,500,000,000 logs as 1.50 s, 1500 ms.
                    // String.format uses the default locale for the decimal mark.
                    val millis = t.time - time
                    val seconds = millis / 1E9;
                    val s = String.format("%.2f", seconds)
                    DebugLog.log(this.tag, ":      " + s + " s, " + (millis / 1000000) + " ms, " + t.label + ": [" + t.action + "]")
                    time = t.time
                }
                // dump total
                val ttime = if (this.splits.isNotEmpty()) this.splits[this.splits.size - 1].time else System.nanoTime()
                // When there are no splits, the total runs from lastTime to now.
                val tmillis = ttime - this.lastTime
                val tseconds = tmillis / 1E9;
                val s = String.format("%.2f", tseconds)
                DebugLog.log(this.tag, ": end, " + s + " s, " + (tmillis / 1000000) + " ms")
                this.splits.clear()
            }
        }
    }

    /** The screens' names: the listener itself, [lastTime] as the start of the timed run, [dump] as its end. */
    val instance: PersonalizationListener
        get() = this

    var startTime: Long
        get() = lastTime
        set(value) {
            lastTime = value
        }

    fun stop() = dump()

    data class Split(val label: String, val action: String, val time: Long)
}
