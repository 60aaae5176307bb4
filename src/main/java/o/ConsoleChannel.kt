package o

import com.sylatix.dxp.logger.LogLevel
import logging.LogMessage

/**
 * Log channel to the platform log (logcat). A message's level, when it carries one, chooses the
 * priority; the operation name is the tag.
 */
class ConsoleChannel : OutputChannel {
    override fun publish(logMessage: LogMessage) {
        val message = logMessage as? GservicesValue
        val priority =
            when (message?.logLevel) {
                LogLevel.TRACE -> android.util.Log.VERBOSE
                LogLevel.DEBUG -> android.util.Log.DEBUG
                LogLevel.WARN -> android.util.Log.WARN
                LogLevel.ERROR, LogLevel.CRASH -> android.util.Log.ERROR
                else -> android.util.Log.INFO
            }
        android.util.Log.println(priority, message?.operation ?: TAG, logMessage.toString())
    }

    override fun notifyBufferOverflow(logMessages: List<LogMessage>) {
        logMessages.forEach { publish(it) }
    }

    private companion object {
        const val TAG = "Kernel"
    }
}
