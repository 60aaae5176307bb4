package o

/**
 * Takes each log message together with its priority in one call.
 */
interface LogSink {
    fun addLogToBuffer(priority: LogPriority, message: LogMessage)
}
