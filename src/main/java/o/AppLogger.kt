/*
 * Gives the use cases static logging calls that pass tag, message and failure to Logger unchanged.
 * Kotlin callers may leave out the failure. With no @JvmOverloads, Java callers pass all three
 * arguments.
 */
package o

/**
 * The kernel's logging facade as the use cases call it (tag, message, failure): each member hands
 * on to [Logger] at the same level.
 */
object AppLogger {

    @JvmStatic
    fun verbose(tag: String?, message: String?, failure: Throwable? = null) = Logger.verbose(tag, message, failure)

    @JvmStatic
    fun debug(tag: String?, message: String?, failure: Throwable? = null) = Logger.debug(tag, message, failure)

    @JvmStatic
    fun d(tag: String?, message: String?) = Logger.d(tag, message)

    @JvmStatic
    fun info(tag: String?, message: String?, failure: Throwable? = null) = Logger.info(tag, message, failure)

    @JvmStatic
    fun i(tag: String?, message: String?) = Logger.i(tag, message)

    @JvmStatic
    fun log(tag: String?, message: String?, failure: Throwable? = null) = Logger.log(tag, message, failure)

    /**
     * Logs at debug level: this goes to Logger.debug, not a separate detail level.
     */
    @JvmStatic
    fun logDetail(tag: String?, message: String?) = Logger.debug(tag, message)

    @JvmStatic
    fun warn(tag: String?, message: String?, failure: Throwable? = null) = Logger.warn(tag, message, failure)

    @JvmStatic
    fun w(tag: String?, message: String?, failure: Throwable? = null) = Logger.w(tag, message, failure)

    @JvmStatic
    fun error(tag: String?, message: String?, failure: Throwable? = null) = Logger.error(tag, message, failure)

    @JvmStatic
    fun e(tag: String?, message: String?, failure: Throwable? = null) = Logger.e(tag, message, failure)

    /**
     * exception and logException have no default for failure, so every caller must pass it, even
     * if only as null.
     */
    @JvmStatic
    fun exception(tag: String?, message: String?, failure: Throwable?) = Logger.exception(tag, message, failure)

    @JvmStatic
    fun logError(tag: String?, message: String?, failure: Throwable? = null) = Logger.logError(tag, message, failure)

    @JvmStatic
    fun logException(tag: String?, message: String?, failure: Throwable?) = Logger.logException(tag, message, failure)
}
