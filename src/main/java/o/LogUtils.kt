package o

/** Logging of the kernel's crypto and data services, handed on to [Logger]. */
object LogUtils {
    @JvmStatic
    fun singleInfoLog(tag: String?, message: String?) = Logger.info(tag, message)

    @JvmStatic
    fun errorLog(tag: String?, message: String?, throwable: Throwable?) = Logger.error(tag, message, throwable)
}
