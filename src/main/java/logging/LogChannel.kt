package logging

/**
 * A destination for log records (a file, a remote end point, ...). A channel that sits behind a
 * buffer receives the buffered records in one call when the buffer overflows.
 */
interface LogChannel {
    fun publish(logMessage: LogMessage)

    fun notifyBufferOverflow(logMessages: List<LogMessage>)
}
