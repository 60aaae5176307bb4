package o

import com.sylatix.compass.data.model.sync.DownloadFailureType

/**
 * What Scope fetched for one sync packet: the index and mapping files of each connection, the
 * stored profile files, and whether the download succeeded or how it failed.
 */
data class DownloadModel(
    val syncId: String,
    var metadata: List<MetadataModel>? = null,
    var profileData: List<String>? = null,
    var isSuccess: Boolean = false,
    var error: String? = null,
    var failureType: DownloadFailureType? = null,
    val packetToDiscard: List<String> = emptyList(),
)

/** One connection of a packet's global manifest, with the paths of its two downloaded files. */
data class MetadataModel(
    val id: String,
    val osType: String,
    val connectorId: String,
    val mappingFileChecksumMD5: String,
    val remoteIndexChecksumMD5: String,
) {
    var remoteIndex: String? = null
    var mappingFile: String? = null
}
