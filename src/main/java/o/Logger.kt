/*
 * All the public members funnel into one private writer, so the tag fallback, the message text and
 * the stack trace layout are decided in one place, and a change there reaches every level and
 * alias. The members differ only in the priority they pass and in whether they take a throwable,
 * with or without a default. Each is @JvmStatic, so Java code calls Logger.info and the rest
 * without going through INSTANCE.
 */
package o

/**
 * The kernel's logging facade: a tag, a message and an optional throwable, written to the
 * platform log at the level the member's name says (debug/d/logDebug at DEBUG; info/i/log/
 * logInfo/logStatus/update/write at INFO; warn/w/logWarning at WARN; error/e/exception/logError/
 * logException at ERROR; verbose at VERBOSE). A null tag is written as "Logger" and a null
 * message as "null"; a throwable's stack trace follows the message.
 */
object Logger {

    private const val DEFAULT_TAG = "Logger"

    /**
     * With a throwable, the entry is the message, a newline, then the trace, so both land in one
     * log entry. For example, message "Load failed" with an IOException prints "Load failed" on
     * the first line and the trace below it. A null message becomes the text "null" through
     * toString.
     */
    private fun write(priority: Int, tag: String?, message: String?, exception: Throwable?) {
        val text = if (exception == null) {
            message.toString()
        } else {
            message.toString() + '\n' + android.util.Log.getStackTraceString(exception)
        }
        android.util.Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    @JvmStatic
    fun verbose(tag: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.VERBOSE, tag, message, exception)

    @JvmStatic
    fun debug(tag: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.DEBUG, tag, message, exception)

    @JvmStatic
    fun d(tag: String?, message: String?) = write(android.util.Log.DEBUG, tag, message, null)

    @JvmStatic
    fun logDebug(tag: String?, message: String?) = write(android.util.Log.DEBUG, tag, message, null)

    @JvmStatic
    fun info(worker: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.INFO, worker, message, exception)

    @JvmStatic
    fun i(tag: String?, message: String?) = write(android.util.Log.INFO, tag, message, null)

    @JvmStatic
    fun log(tag: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.INFO, tag, message, exception)

    @JvmStatic
    fun logInfo(methodName: String?, message: String?) =
        write(android.util.Log.INFO, methodName, message, null)

    @JvmStatic
    fun logStatus(tag: String?, message: String?) = write(android.util.Log.INFO, tag, message, null)

    @JvmStatic
    fun update(tag: String?, message: String?) = write(android.util.Log.INFO, tag, message, null)

    /**
     * This public overload shares its name with the private writer. Calls whose first argument is
     * an Int priority resolve to the private one; all others resolve to this INFO form.
     */
    @JvmStatic
    fun write(tag: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.INFO, tag, message, exception)

    @JvmStatic
    fun warn(worker: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.WARN, worker, message, exception)

    @JvmStatic
    fun w(tag: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.WARN, tag, message, exception)

    @JvmStatic
    fun logWarning(methodName: String?, message: String?) =
        write(android.util.Log.WARN, methodName, message, null)

    @JvmStatic
    fun error(worker: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.ERROR, worker, message, exception)

    @JvmStatic
    fun e(tag: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.ERROR, tag, message, exception)

    /**
     * Unlike the members with a defaulted throwable, this one and logException require the
     * throwable argument, though it may be null.
     */
    @JvmStatic
    fun exception(tag: String?, message: String?, exception: Throwable?) =
        write(android.util.Log.ERROR, tag, message, exception)

    @JvmStatic
    fun logError(methodName: String?, message: String?, exception: Throwable? = null) =
        write(android.util.Log.ERROR, methodName, message, exception)

    @JvmStatic
    fun logException(methodName: String?, message: String?, exception: Throwable?) =
        write(android.util.Log.ERROR, methodName, message, exception)
}
