package logging

import com.sylatix.dxp.logger.LogLevel

/**
 * The logger that the host installs: takes structured records at four levels and hands the ones
 * that pass the level to its channels.
 */
interface Logger {
    fun d(logMessage: MessageLog)

    fun i(logMessage: MessageLog)

    fun w(logMessage: MessageLog)

    fun e(logMessage: MessageLog)

    fun setEnable(isEnable: Boolean)

    fun setLogChannels(channels: List<LogChannel>)

    fun setLogLevel(logLevel: LogLevel)
}
