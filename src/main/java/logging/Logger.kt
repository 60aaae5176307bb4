package logging

import com.sylatix.dxp.logger.LogLevel
import o.GservicesValue

/**
 * The logger that the host installs: takes structured records at four levels and hands the ones
 * that pass the level to its channels.
 */
interface Logger {
    fun d(logMessage: GservicesValue)

    fun i(logMessage: GservicesValue)

    fun w(logMessage: GservicesValue)

    fun e(logMessage: GservicesValue)

    fun setEnable(isEnable: Boolean)

    fun setLogChannels(channels: List<LogChannel>)

    fun setLogLevel(logLevel: LogLevel)
}
