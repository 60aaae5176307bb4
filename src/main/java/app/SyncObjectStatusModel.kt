/*
 * Holds the outcome of a sync download keyed by syncId: success flag, failure reason and type,
 * profile data file paths, packet ids to discard and file metadata, with data-class equality.
 */
package app

import com.sylatix.compass.data.model.sync.DownloadFailureType
import o.FileMetadata as FileMetaData

data class SyncObjectStatusModel private constructor(
    val syncId: String,
    var isDownloadSuccess: Boolean,
    var downloadFailReason: String?,
    var profileDataFilePathList: List<String>?,
    var packetIdsToDiscard: List<String>?,
    var fileMetaData: List<FileMetaData>?,
    var downloadFailureType: DownloadFailureType?
) {
    /**
     * Sets isDownloadSuccess to false and downloadFailureType to null.
     */
    constructor(
        syncId: String,
        downloadFailReason: String?,
        profileDataFilePathList: List<String>?,
        packetIdsToDiscard: List<String>?,
        fileMetaData: List<FileMetaData>?
    ) : this(
        syncId,
        false,
        downloadFailReason,
        profileDataFilePathList,
        packetIdsToDiscard,
        fileMetaData,
        null
    )
}
