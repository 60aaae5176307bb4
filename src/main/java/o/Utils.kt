/*
 * Maps a ChannelType to the output channels to use. FILE gives a GetCplcData channel built from
 * the four stored dependencies, CONSOLE gives a ConsoleChannel, and BOTH gives both, file first.
 */
package o

import com.sylatix.compass.data.channel.ChannelType

class Utils(
    private var workspaceManager: HashAccumulator,
    private val cryptoDataSource: CryptoDataSource,
    private val storageService: SecureSettingsStore,
    private val buildConfigModel: BuildConfigModel,
) {
    /**
     * Each call builds a new mutable list of new channel objects, so one caller changing its list
     * does not affect any other caller.
     */
    fun createChannels(type: ChannelType): ArrayList<OutputChannel> {
        return when (type) {
            ChannelType.FILE -> arrayListOf(
                GetCplcData(
                    workspaceManager,
                    cryptoDataSource,
                    storageService,
                    buildConfigModel,
                )
            )

            ChannelType.CONSOLE -> arrayListOf(
                ConsoleChannel()
            )

            ChannelType.BOTH -> arrayListOf(
                GetCplcData(
                    workspaceManager,
                    cryptoDataSource,
                    storageService,
                    buildConfigModel,
                ),
                ConsoleChannel()
            )
        }
    }
}
