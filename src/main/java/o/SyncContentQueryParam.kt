/*
 * Query parameters for one sync content file; by default no checksum is computed and the algorithm
 * is UNKNOWN.
 */
package o

import com.sylatix.compass.data.source.ChecksumAlgo
import com.sylatix.compass.domain.models.sync.SyncContentType

data class SyncContentQueryParam(
    val syncContentType: SyncContentType,
    val fileName: String,
    val syncId: String,
    val computeChecksum: Boolean = false,
    val checksumAlgo: ChecksumAlgo = ChecksumAlgo.UNKNOWN
)
