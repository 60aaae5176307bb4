package com.sylatix.dxp.loggerimpl

import com.sylatix.dxp.logger.Log
import com.sylatix.dxp.logger.LogLevel
import com.sylatix.dxp.loggerimpl.utils.Generic
import java.text.SimpleDateFormat
import java.util.Locale
import o.FileDetail
import app.HttpServiceDetail
import logging.LogChannel
import o.LogObfuscator
import logging.Logger
import app.McProductDetail as McProduct
import o.GservicesValue as MessageLog

/**
 * The constructor is private, so the only instance is the one held in the companion. v and c are
 * not overrides, so callers reach them only through a LoggerImpl reference.
 */
class LoggerImpl private constructor() : Logger {

    /**
     * When false, log drops every record that passed the level check; true by default.
     */
    private var enable: Boolean = true
    private var logChannels: List<LogChannel> = mutableListOf()
    /**
     * Threshold used by log; the default TRACE lets every level through.
     */
    private var logLevel: LogLevel = LogLevel.TRACE
    private var logObfuscator: List<LogObfuscator> = mutableListOf()

    companion object {
        private val instance = LoggerImpl()

        // Builds a record stamped with the current time. The five base fields go to the builder
        // constructor, and known keys of additionalData set further builder fields. Keys outside
        // the when are ignored, and a null map leaves those fields unset.
        private fun createMessage(
            operation: String,
            type: String,
            correlationId: String,
            message: String,
            additionalData: Map<Log, Any>?
        ): MessageLog {
            // A new formatter is made on each call. The pattern includes milliseconds and a
            // numeric zone offset, and it formats with the device's default locale.
            val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.getDefault())
                .format(System.currentTimeMillis())
            val builder = MessageLog.Builder(
                timestamp,
                correlationId,
                type,
                operation,
                message
            )
            if (additionalData != null) {
                // Values of an unexpected type are stored as null, except for
                // additional data and the show-device flag, which are skipped
                for ((key, value) in additionalData) {
                    when (key) {
                        Log.SUB_OPERATION -> builder.requestId = value as? String
                        Log.AUDIT_ID -> builder.details = value as? String
                        Log.CHANNEL -> builder.source = value as? String
                        Log.USER_ID -> builder.code = value as? String
                        Log.DEVICE_ID -> builder.result = value as? String
                        Log.CUSTOMER -> builder.extra = value as? String
                        // headers is set only when Generic's check passes. The cast is unchecked,
                        // so the entries are not verified to be strings here.
                        Log.ADDITIONAL_DATA -> if (Generic(Map::class.java).checkType(value)) {
                            builder.headers = value as Map<String, String>
                        }
                        Log.MC_PRODUCT -> builder.payload = value as? McProduct
                        Log.HTTP_SERVICE_DETAIL -> builder.policy = value as? HttpServiceDetail
                        Log.FILE_DETAIL -> builder.settings = value as? FileDetail
                        Log.SHOW_DEVICE -> if (value is Boolean) {
                            builder.hasDevice = value
                        }
                        else -> {}
                    }
                }
            }
            return builder.build()
        }

        // The instance is created when the companion is initialised, so the lock only guards the
        // return of an existing field.
        @JvmStatic
        @Synchronized
        fun getInstance(): LoggerImpl = instance
    }

    /**
     * Levels rank TRACE < DEBUG < INFO < WARN < ERROR < CRASH, and a record passes when its level
     * is at or above the threshold. For example, with the threshold at WARN, a call to i is
     * dropped while w, e and c are published.
     */
    private fun log(level: LogLevel, message: MessageLog) {
        val isLogLevelTrace = logLevel == LogLevel.TRACE
        val isLogLevelDebg =
            logLevel == LogLevel.DEBUG && (level == LogLevel.DEBUG || level == LogLevel.INFO || level == LogLevel.WARN || level == LogLevel.ERROR || level == LogLevel.CRASH)
        val isLogLevelInfo = logLevel == LogLevel.INFO && (level == LogLevel.INFO || level == LogLevel.WARN || level == LogLevel.ERROR || level == LogLevel.CRASH)
        val isLogLevelWrn = logLevel == LogLevel.WARN && (level == LogLevel.WARN || level == LogLevel.ERROR || level == LogLevel.CRASH)
        val isLogLevelErr = logLevel == LogLevel.ERROR && (level == LogLevel.ERROR || level == LogLevel.CRASH)
        val isLogLevelCrash = logLevel == LogLevel.CRASH && level == LogLevel.CRASH
        if (
            isLogLevelTrace ||
            isLogLevelDebg ||
            isLogLevelInfo ||
            isLogLevelWrn ||
            isLogLevelErr ||
            isLogLevelCrash
        ) {
            if (enable) {
                var logMessage = message.toString()
                if (logObfuscator.isNotEmpty())
                    for(logObfuscator in logObfuscator) {
                        logMessage = logObfuscator.processLogs(logMessage)
                    }
                // The masked text is turned back into a record; when parse returns null, nothing
                // is published for this call.
                val logMsg: MessageLog? = MessageLog.parse(logMessage)
                logMsg?.let {
                    // The new operation is the level's toString, then a colon and a space, then
                    // the old operation.
                    logMsg.operation = "${level.toString()}: ${logMsg.operation}"
                }
                logMsg?.let {
                    // With no channels set, the record is still built, filtered and masked but
                    // goes nowhere.
                    if (logChannels.isNotEmpty())
                        for (logChannel in logChannels) {
                            // Each channel gets its own copy of the record, with logLevel
                            // set on it.
                            val msg = it.copy()
                            msg.logLevel = level
                            logChannel.publish(msg)
                        }
                }
            }
        }
    }

    /**
     * v and c mirror the overridden d, i, w and e below, but use TRACE and CRASH.
     */
    fun v(logMessage: MessageLog) {
        log(LogLevel.TRACE, logMessage)
    }

    fun v(
        operation: String,
        type: String,
        correlationId: String,
        message: String,
        additionalData: Map<Log, Any>?
    ) {
        v(
            createMessage(
                operation,
                type,
                correlationId,
                message,
                additionalData
            )
        )
    }

    override fun d(logMessage: MessageLog) {
        log(LogLevel.DEBUG, logMessage)
    }

    fun d(
        operation: String,
        type: String,
        correlationId: String,
        message: String,
        additionalData: Map<Log, Any>?
    ) {
        d(
            createMessage(
                operation,
                type,
                correlationId,
                message,
                additionalData
            )
        )
    }

    override fun i(logMessage: MessageLog) {
        log(LogLevel.INFO, logMessage)
    }

    fun i(
        operation: String,
        type: String,
        correlationId: String,
        message: String,
        additionalData: Map<Log, Any>?
    ) {
        i(
            createMessage(
                operation,
                type,
                correlationId,
                message,
                additionalData
            )
        )
    }

    override fun w(logMessage: MessageLog) {
        log(LogLevel.WARN, logMessage)
    }

    fun w(
        operation: String,
        type: String,
        correlationId: String,
        message: String,
        additionalData: Map<Log, Any>?
    ) {
        w(
            createMessage(
                operation,
                type,
                correlationId,
                message,
                additionalData
            )
        )
    }

    override fun e(logMessage: MessageLog) {
        log(LogLevel.ERROR, logMessage)
    }

    fun e(
        operation: String,
        type: String,
        correlationId: String,
        message: String,
        additionalData: Map<Log, Any>?
    ) {
        e(
            createMessage(
                operation,
                type,
                correlationId,
                message,
                additionalData
            )
        )
    }

    fun c(logMessage: MessageLog) {
        log(LogLevel.CRASH, logMessage)
    }

    fun c(
        operation: String,
        type: String,
        correlationId: String,
        message: String,
        additionalData: Map<Log, Any>?
    ) {
        c(
            createMessage(
                operation,
                type,
                correlationId,
                message,
                additionalData
            )
        )
    }

    fun isEnable(): Boolean = enable

    override fun setEnable(isEnable: Boolean) {
        enable = isEnable
    }

    fun getLogChannels(): List<LogChannel> = logChannels

    /**
     * The list is stored as given, so later changes a caller makes to a mutable list are seen by
     * the next log call.
     */
    override fun setLogChannels(channels: List<LogChannel>) {
        this.logChannels = channels
    }

    /**
     * Only affects calls made after it.
     */
    override fun setLogLevel(logLevel: LogLevel) {
        this.logLevel = logLevel
    }

    fun getLogObfuscator(): List<LogObfuscator> = logObfuscator

    /**
     * Replaces the whole chain; an empty list makes log skip masking.
     */
    fun setLogObfuscator(obfuscators: List<LogObfuscator>) {
        this.logObfuscator = obfuscators
    }
}
