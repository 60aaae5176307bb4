/*
 * Routes every log call through one process-wide writer: each level method turns its tag, message
 * and optional throwable into an entry via buildEntry and passes it to the same-named method of
 * the writer. setWriter must run before any other call, since the writer is held in a lateinit
 * field. Level, channel and enable settings are passed straight to that writer. Only the
 * debug-enabled flag is kept here, and only debugIfEnabled reads it.
 */
package o

import com.sylatix.dxp.logger.LogLevel
import logging.LogChannel
import logging.Logger as LogWriter
import o.GservicesValue as LogEntry

object Log {

    /**
     * Calling any other method before setWriter throws UninitializedPropertyAccessException when
     * this field is read.
     */
    private lateinit var sLogger: LogWriter
    /**
     * Starts false, so debugIfEnabled drops messages until setDebugEnabled(true); plain d never
     * checks this flag.
     */
    private var debugEnabled: Boolean = false

    @JvmStatic
    fun setWriter(sLogger: LogWriter) {
        this.sLogger = sLogger
    }

    @JvmStatic
    fun setLogLevel(logLevel: LogLevel) {
        sLogger.setLogLevel(logLevel)
    }

    @JvmStatic
    fun setLogChannels(channelType: List<LogChannel>) {
        sLogger.setLogChannels(channelType)
    }

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        sLogger.d(buildEntry(tag, message, null))
    }

    @JvmStatic
    fun d(tag: String?, message: String, tr: Throwable?) {
        sLogger.d(buildEntry(tag, message, tr))
    }

    @JvmStatic
    fun e(tag: String, message: String?) {
        sLogger.e(buildEntry(tag, message, null))
    }

    @JvmStatic
    fun e(tag: String?, message: String?, tr: Throwable?) {
        sLogger.e(buildEntry(tag, message, tr))
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        sLogger.i(buildEntry(tag, message, null))
    }

    @JvmStatic
    fun i(tag: String?, message: String?, tr: Throwable?) {
        sLogger.i(buildEntry(tag, message, tr))
    }

    @JvmStatic
    fun w(tag: String, message: String?) {
        sLogger.w(buildEntry(tag, message, null))
    }

    // Logs at debug level only when debug output was switched on via setDebugEnabled.
    @JvmStatic
    fun debugIfEnabled(tag: String, message: String) {
        if (debugEnabled)
            sLogger.d(buildEntry(tag, message, null))
    }

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        sLogger.setEnable(enable)
    }

    // Builds a timestamped entry; a throwable's stack trace is attached as an extra.
    @JvmStatic
    private fun buildEntry(tag: String?, message: String?, throwable: Throwable?): LogEntry {
        return if (throwable != null) {
            // The tag is stored as the operation, and a null tag or message becomes "", so the
            // writer never gets null for these; correlationId and type are always blank.
            val builder = LogEntry.Builder(
                DateFormats.format(
                    java.util.Date(Timestamps.now())
                ), correlationId = "", type = "", operation = tag ?: "", message = message ?: ""
            )
            // Only the throwable branch sets headers, putting the full stack trace as text under
            // the key "Throwable".
            builder.headers = hashMapOf("Throwable" to throwable.stackTraceToString())
            builder.hasDevice = false
            builder.build()
        } else {
            val builder = LogEntry.Builder(
                DateFormats.format(
                    java.util.Date(Timestamps.now())
                ), correlationId = "", type = "", operation = tag ?: "", message = message ?: ""
            )
            builder.hasDevice = false
            builder.build()
        }
    }
}
