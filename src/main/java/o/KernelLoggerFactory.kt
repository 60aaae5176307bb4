package o

import com.sylatix.dxp.logger.LogLevel
import logging.LogChannel
import logging.Logger
import logging.MessageLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds the kernel's installed logger (the dxp LoggerImpl) and hands the settings read at start
 * (level, channels, enabled) on to it. Until a logger is set, calls are dropped. In verbose mode
 * every message logged here also goes to the platform log.
 */
object KernelLoggerFactory {
    @Volatile
    private var logger: Logger? = null

    @Volatile
    private var verbose: Boolean = false

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    fun setLogLevel(logLevel: LogLevel) {
        logger?.setLogLevel(logLevel)
    }

    fun setChannels(channels: List<LogChannel>) {
        logger?.setLogChannels(channels)
    }

    fun setVerbose(verbose: Boolean) {
        this.verbose = verbose
    }

    fun setLogsEnabled(enabled: Boolean) {
        logger?.setEnable(enabled)
    }

    /** Logs [message] at INFO under the operation [tag]. */
    fun log(tag: String, message: String) {
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US).format(Date())
        logger?.i(MessageLog.Builder(timestamp, "", "INFO", tag, message).build())
        if (verbose) android.util.Log.i(tag, message)
    }
}
