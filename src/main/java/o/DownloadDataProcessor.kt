/*
 * Applies downloaded global manifests one at a time. For each successful download it builds
 * index-mapping, profile and packet tasks and runs them in order. It then marks the sync object
 * PROCESSED and each packet listed for discard SYNCED. If a task errors, or the download failed in
 * any way other than DOWNLOAD_FAILURE, reportFailure undoes the recorded profile and index changes
 * through a RollbackHandler. It then marks the sync object PROCESSING_FAILED. The task fields are
 * shared state: processManifests overwrites them for each manifest, and processResult and
 * reportFailure read them afterwards.
 */
package o

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.sync.DownloadFailureType
import java.time.OffsetDateTime

class DownloadDataProcessor(
    dataSourceProvider: OfflineCinAndBatch,
    syncContentFileDataSource: SyncContentFileDataSource
) {

    /**
     * A null task means its step is skipped and counted as a success in processResult.
     */
    private var indexMappingTask: IndexMappingTask? = null
    private var packetTask: PacketTask? = null
    private var rollbackHandler: RollbackHandler? = null
    private var profileTask: ProfileTask? = null
    private val syncContentFile = syncContentFileDataSource
    private val syncObjectStore = dataSourceProvider.getSyncObjectSource()

    suspend fun processManifests(manifests: List<GlobalManifestResponse>) {
        manifests.forEach { res ->
            if (res.isSuccess) {
                AppLogger.debug(
                    "DownloadDataProcessor", "Starting Processors for ${res.syncId}"
                )
                // Stays null when the manifest has no metadata, so no index rollback is possible
                // for it.
                indexMappingTask = res.metadata?.let {
                    IndexMappingTask(
                        mappingDataSource = ServiceLocator.getInstance().dataModule.platformVersion(),
                        downloadedIndexFilesDataSource = ServiceLocator.getInstance().dataModule.deviceId(),
                        syncObjectStatusModel = res.statusModel(),
                        workspaceManager = ServiceLocator.mWorkspaceManager,
                        dateTimeFormatter = app.DateTimeFormatter()
                    )
                }

                // Null when profileData is null or empty, which skips both the profile step and
                // its rollback.
                profileTask = res.profileData?.takeIf { it.isNotEmpty() }?.let {
                    ProfileTask(
                        profileDataPathList = it,
                        remoteCPAccountDataSource = ServiceLocator.getInstance().dataModule.getCardSessionSource(),
                        workspaceManager = ServiceLocator.mWorkspaceManager
                    )
                }

                // Always built, even for an empty discard list. It is not handed to
                // RollbackHandler, so discarded packets are never restored.
                packetTask = res.packetToDiscard.let {
                    PacketTask(
                        packetDataSource = ServiceLocator.getInstance().dataModule.packetDataSource(),
                        biometricSDK = ServiceLocator.getInstance().dataModule.getBiometricSearchSource(),
                        packetIds = it
                    )
                }

                // Built after the tasks so that it captures this manifest's tasks and not those
                // left over from an earlier manifest.
                rollbackHandler = RollbackHandler(
                    indexMappingTask,
                    profileTask,
                    syncContentFile,
                )

                val result = processResult(res)
                if (result) {
                    AppLogger.debug("DownloadDataProcessor", "Processing successful for ${res.syncId}")
                    AppLogger.info("DownloadDataProcessor", "Processing successful")
                    rollbackHandler?.directory?.exists(res.syncId)
                    syncObjectStore.updateStatus(res.syncId, SyncObjectStatus.PROCESSED, null)

                    // Runs only after all three steps succeeded. A packet id with no stored entity
                    // is skipped. Each found entity is saved with syncStatus SYNCED and the
                    // current time.
                    res.packetToDiscard.forEach { packetId ->
                        packetTask?.let {
                            val packetEntity = it.packetDataSource.packetDao.getEntity(packetId)
                            packetEntity?.let { entity ->
                                it.packetDataSource.packetDao.updateEntity(entity.apply {
                                    syncStatus = PacketStatus.SYNCED
                                    syncedAt = OffsetDateTime.now()
                                })
                            }
                        }
                    }
                }

                AppLogger.info(
                    "DownloadDataProcessor",
                    "Processing done for downloaded global manifest file with ${res.syncId}"
                )
            } else {
                AppLogger.debug(
                    "DownloadDataProcessor",
                    "Download not successful for ${res.syncId}, clearing temp data"
                )
                AppLogger.info(
                    "DownloadDataProcessor",
                    "Download for global manifest not successful "
                )

                when (res.failureType) {
                    // Marks the sync object failed directly, with no rollback, because no tasks
                    // were built for this manifest.
                    DownloadFailureType.DOWNLOAD_FAILURE -> {
                        AppLogger.debug(
                            "DownloadDataProcessor", "Processing failed for ${res.syncId}"
                        )
                        AppLogger.warn("DownloadDataProcessor", "Processing failed")
                        syncObjectStore.updateStatus(
                            res.syncId,
                            SyncObjectStatus.PROCESSING_FAILED,
                            res.error
                        )
                    }


                    else -> {
                        // Replaces any handler left from an earlier manifest with one holding no
                        // tasks. Without this, reportFailure would revert the previous manifest's
                        // profile and index changes.
                        rollbackHandler = RollbackHandler(null, null, syncContentFile)
                        reportFailure(res, res.error)
                    }
                }
            }
        }
    }

    /**
     * Runs index, profile and packet steps in that order and stops at the first ERROR. For
     * example, if the index step succeeds and the profile step errors, packets are not discarded.
     * reportFailure then reverts both the index changes and any recorded profile changes, and this
     * returns false.
     */
    private suspend fun processResult(result: GlobalManifestResponse): Boolean {
        val indexResult = indexMappingTask?.processIndexFiles() ?: BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
        }
        if (indexResult.responseStatus == ResponseStatus.ERROR) {
            reportFailure(result, indexResult.message)
            return false
        }

        val profileResult = profileTask?.processProfileData() ?: BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
        }
        if (profileResult.responseStatus == ResponseStatus.ERROR) {
            reportFailure(result, profileResult.message)
            return false
        }

        val packetResult = packetTask?.discardPackets() ?: BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
        }
        if (packetResult.responseStatus == ResponseStatus.ERROR) {
            reportFailure(result, packetResult.message)
            return false
        }

        return true
    }

    /**
     * The status update at the end runs even when there is no handler or a revert step throws. The
     * error message is stored with the status.
     */
    private fun reportFailure(result: GlobalManifestResponse, errorMessage: String?) {
        AppLogger.debug("DownloadDataProcessor", "Processing failed for ${result.syncId}")
        AppLogger.warn("DownloadDataProcessor", "Processing failed")
        rollbackHandler?.let { handler ->
            try {
                // Profile changes are reverted before index changes.
                handler.profileTask?.let { task ->
                    AppLogger.info("ProfileDataProcessor", "Reversing profile data operations")
                    // Rows are deleted through copies whose accountIdentifier is passed through
                    // contentCryptoService.encrypt first. Updated profiles are deleted as they
                    // are.
                    task.newEntities?.let { entities ->
                        task.remoteCPAccountDataSource.remoteDao.delete(
                            entities.map {
                                it.copy(accountIdentifier = task.remoteCPAccountDataSource.contentCryptoService.encrypt(it.accountIdentifier))
                            }
                        )
                    }
                    task.updatedEntities?.forEach { profile ->
                        task.remoteCPAccountDataSource.remoteDao.deleteEntity(profile)
                    }
                }
                handler.indexMappingTask?.let { task ->
                    AppLogger.info(
                        "IndexMappingFileProcessor", "Reversing index and mapping file operations"
                    )
                    // Removes the saved id mappings and deletes every file the task saved into the
                    // workspace.
                    task.mappingDataSource.mIdMappingDao.delete(task.idMappings)
                    task.savedFiles.forEach { file ->
                        task.workspaceManager.deleteFile(file)
                    }
                    // Each record change pairs an optional source/dest file pair with a stored
                    // entity. With a pair, the source file is copied to dest and the entity is
                    // updated to the copy's absolute path. Without one, the entity row is deleted.
                    task.recordChanges.forEach { target ->
                        val files = target.first
                        if (files != null) {
                            val resolvedPath = task.workspaceManager.copyFile(
                                source = files.first, dest = files.second
                            ).absolutePath
                            task.downloadedIndexFilesDataSource.update(
                                target.second.copy(filePath = resolvedPath)
                            )
                        } else {
                            task.downloadedIndexFilesDataSource.dao.deleteEntity(target.second)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.error("CleanupProcessor", "Exception while reverting", e)
            }

            try {
                handler.directory.exists(result.syncId)
            } catch (e: Exception) {
                AppLogger.error(
                    "CleanupProcessor",
                    "Exception while deleting base directory for ${result.syncId}",
                    e
                )
            }
        }

        // Always runs, so every reported failure ends as PROCESSING_FAILED.
        syncObjectStore.updateStatus(
            result.syncId, SyncObjectStatus.PROCESSING_FAILED, errorMessage
        )
    }
}
