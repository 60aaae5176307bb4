package o

import java.io.File
import logging.LogMessage

/**
 * The kernel's file log channel (Utils.createChannels, FILE): each message is one line of the
 * workspace's current log file, in the log directory that the settings screen's upload sends. The
 * channel starts its file on its first message and then has the workspace drop the oldest file
 * past its count. The crypto source, settings and build model come with it from Utils; nothing
 * that calls this channel shows what it reads from them.
 */
class GetCplcData(
    private val workspaceManager: HashAccumulator,
    cryptoDataSource: CryptoDataSource,
    storageService: SecureSettingsStore,
    buildConfigModel: BuildConfigModel,
) : OutputChannel {
    private var file: File? = null

    @Synchronized
    override fun publish(logMessage: LogMessage) {
        val target = file ?: workspaceManager.createLogFile(workspaceManager.timestampFileName()).also {
            file = it
            workspaceManager.deleteOldestLog()
        }
        target.appendText(logMessage.toString() + System.lineSeparator())
    }

    override fun notifyBufferOverflow(logMessages: List<LogMessage>) {
        logMessages.forEach { publish(it) }
    }
}
