package com.sylatix.dxp.loggerimpl

import logging.LogChannel
import logging.LogMessage
import o.LogSink
import o.MessageFormatter as MessageDecorator

/**
 * Common implementation for log channels.
 * Message decorators are set with [setMessageDecorators].
 * @property [bufferChannel] Optional [LogSink] to decouple log producing from log publishing.
 */
abstract class BaseChannel (protected val bufferChannel: LogSink? = null) :
    LogChannel {
    /**
     * Stays uninitialized until setMessageDecorators is called; applyMessageDecoration checks
     * isInitialized, so it never throws before then.
     */
    private lateinit var decorators: List<MessageDecorator>

    /**
     * Mutates the given message in place and returns that same instance; decorators run in list
     * order, each one formatting the previous output.
     */
    protected fun applyMessageDecoration(logMessage: LogMessage): LogMessage {
        if (this::decorators.isInitialized && decorators.isNotEmpty()) {
            decorators.forEach {
                logMessage.message = it.format(logMessage.message)
            }
        }
        return logMessage
    }

    override fun publish(logMessage: LogMessage) {}

    override fun notifyBufferOverflow(logMessages: List<LogMessage>) {}

    open fun setMessageDecorators(messageDecorators: List<MessageDecorator>) {
        decorators = messageDecorators
    }
}
