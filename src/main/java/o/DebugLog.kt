package o

/** A tagged debug log to the platform log, under the name the timing and SD-card code use. */
class DebugLog(private val tag: String) {
    fun log(message: String) {
        log(tag, message)
    }

    companion object {
        @JvmStatic
        fun log(tag: String, message: String) {
            android.util.Log.d(tag, message)
        }
    }
}
