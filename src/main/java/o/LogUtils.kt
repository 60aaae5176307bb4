package o

/** Error logging of the kernel's crypto and data services, handed on to [Logger]. */
object LogUtils {
    @JvmStatic
    fun errorLog(tag: String?, message: String?, throwable: Throwable?) = Logger.error(tag, message, throwable)
}
