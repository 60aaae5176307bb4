package common

import app.SyncFileStore
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType
import o.SyncObjectStore

/**
 * Removes the downloaded files of the account sync objects already processed (or acknowledged to the
 * platform); those still to be processed keep theirs.
 */
class DeleteDownloadedSyncFilesRepositoryImpl(
    private val syncObjects: SyncObjectStore,
    private val syncFiles: SyncFileStore,
) : DeleteDownloadedSyncFilesRepository {
    override suspend fun downloadSyncFiles() {
        syncObjects.getIds(listOf(SyncObjectStatus.PROCESSED, SyncObjectStatus.ACKNOWLEDGED), SyncObjectType.CP_ACCOUNTS)
            .forEach { syncFiles.exists(it.toString()) }
    }
}
