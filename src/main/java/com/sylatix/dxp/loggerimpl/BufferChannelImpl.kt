/*
 * Holds log messages in memory and hands them to a channel in one batch once a byte or count limit
 * is reached. addLogToBuffer appends a message and raises two observed counters, and each rise
 * runs notifyBufferLimitReached. That passes a snapshot to the channel's notifyBufferOverflow and
 * then clears the buffer, with bufferCheckOn blocking further checks until the hand-off ends.
 */
package com.sylatix.dxp.loggerimpl

import java.nio.charset.Charset
import kotlin.properties.Delegates
import logging.LogChannel
import logging.LogMessage
import o.LogSink

/**
 * Common implementation for Buffer channels.
 */

// Default buffer size in kilobytes.
const val DEFAULT_BUFFER_SIZE = 2
const val DEFAULT_LOG_COUNT = 50

open class BufferChannelImpl(
    maxBufferSize: Long = DEFAULT_BUFFER_SIZE * 1024L,
    maxLogCount: Int = DEFAULT_LOG_COUNT
) : LogSink {
    /**
     * A size of zero or less falls back to 2 × 1024 = 2048 bytes.
     */
    open val mMaxBufferSize: Long =
        if (maxBufferSize > 0) maxBufferSize else DEFAULT_BUFFER_SIZE * 1024L
    open val mMaxLogCount: Int = if (maxLogCount > 0) maxLogCount else DEFAULT_LOG_COUNT
    private var bufferCheckOn = false
    private var logChannel: LogChannel? = null
    private val logMessages = mutableListOf<LogMessage>()

    private var currentBufferSize: Int by Delegates.observable(0) { _, oldValue, newValue ->
        when {
            oldValue < newValue -> {
                if (!bufferCheckOn)
                    notifyBufferLimitReached()
            }
        }
    }

    private var currentLogCount: Int by Delegates.observable(0) { _, oldValue, newValue ->
        when {
            oldValue < newValue -> {
                if (!bufferCheckOn)
                    notifyBufferLimitReached()
            }
        }
    }

    private fun notifyBufferLimitReached() {
        if (currentBufferSize >= mMaxBufferSize || currentLogCount >= mMaxLogCount) {
            // A copy is taken because flushLogRecords clears the live list right after the
            // callback.
            val list = logMessages.toList()
            bufferCheckOn = true
            logChannel?.notifyBufferOverflow(list)
            flushLogRecords()
            bufferCheckOn = false
        }
    }

    override fun addLogToBuffer(logMessage: LogMessage, channel: LogChannel?) {
        logChannel = channel
        logMessages.add(logMessage)
        // Size counts the bytes of toString() in the default charset and is updated before the
        // count, so its check sees the old count; with defaults, the 50th message triggers a flush
        // even under 2048 bytes.
        currentBufferSize += logMessage.toString().toByteArray(Charset.defaultCharset()).size
        currentLogCount = logMessages.size
    }


    open fun flushLogRecords() {
        currentLogCount = 0
        currentBufferSize = 0
        logMessages.clear()
    }
}
