package o

/**
 * Takes each log message together with the channel that publishes it, in one call.
 */
interface LogSink {
    fun addLogToBuffer(value: logging.LogMessage, publisher: logging.LogChannel?)
}
