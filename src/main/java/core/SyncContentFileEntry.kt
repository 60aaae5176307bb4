/*
 * Describes one sync content file: its path, existence, checksum scope and sync id.
 */
package core

import com.sylatix.compass.domain.models.sync.SyncContentType

data class SyncContentFileEntry(
    private val syncContentType: SyncContentType,
    val filePath: String,
    val exists: Boolean,
    val integrityMetaData: ChecksumScope,
    val syncId: String
)
