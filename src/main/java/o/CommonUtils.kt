package o

/** How the remote data sources write a failed call's error into the log: its code and its message. */
object CommonUtils {
    fun toLogMessage(error: AppError): String = "code=${error.code()}, message=${error.message()}"
}
