package o

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.model.sync.DownloadFailureType
import java.time.OffsetDateTime

/**
 * Applies each downloaded global manifest in turn: index mapping, then profiles, then packets. A
 * step error rolls back and marks the file PROCESSING_FAILED.
 */
class DownloadDataProcessor(
    dataSourceProvider: DataSourceProvider,
    syncContentFileDataSource: SyncContentFileDataSource
) {

    /**
     * These hold the tasks for the manifest being processed. Each successful download replaces all
     * of them.
     */
    private var indexMappingTask: IndexMappingTask? = null
    private var packetTask: PacketTask? = null
    private var rollbackHandler: RollbackHandler? = null
    private var profileTask: ProfileTask? = null
    private val syncContentFile = syncContentFileDataSource
    private val syncObjectStore = dataSourceProvider.syncObjectStore()

    suspend fun processManifests(manifests: List<GlobalManifestResponse>) {
        manifests.forEach { res ->
            if (res.success) {
                AppLogger.debug(
                    "DownloadDataProcessor", "Starting Processors for ${res.fileName}"
                )
                // A null manifest creates no index task, and processResult then treats that step
                // as a success.
                indexMappingTask = res.manifest?.let {
                    IndexMappingTask(
                        versionProvider = ServiceLocator.getInstance().dataSources.versionProvider(),
                        idProvider = ServiceLocator.getInstance().dataSources.idProvider(),
                        manifestResponse = res,
                        accumulatorProvider = ServiceLocator.getInstance().accumulatorProvider(),
                        accumulatorFileRepository = ServiceLocator.getInstance().lazyAccumulatorFileRepository.value
                    )
                }

                // An empty profile id list is treated like null, so no profile task is created.
                profileTask = res.profileIds?.takeIf { it.isNotEmpty() }?.let {
                    ProfileTask(
                        profileIds = it,
                        profileRepositoryProvider = ServiceLocator.getInstance().dataSources.profileRepository(),
                        accumulatorProvider = ServiceLocator.getInstance().accumulatorProvider()
                    )
                }

                // Unlike profiles, an empty packet id list still creates a PacketTask.
                packetTask = res.packetIds?.let {
                    PacketTask(
                        packetDataSourceProvider = ServiceLocator.getInstance().dataSources.packetDataSourceProvider(),
                        serverDataSource = ServiceLocator.getInstance().dataSources.serverDataSource(),
                        packetIds = it
                    )
                }

                // The rollback covers only index mapping and profile work. Packet changes are not
                // reverted.
                rollbackHandler = RollbackHandler(
                    indexMappingTask,
                    profileTask,
                    syncContentFile,
                )

                val result = processResult(res)
                if (result) {
                    AppLogger.debug("DownloadDataProcessor", "Processing successful for ${res.fileName}")
                    AppLogger.info("DownloadDataProcessor", "Processing successful")
                    // The temp directory is removed here only after every step has succeeded. On
                    // failure, reportFailure removes it instead.
                    rollbackHandler?.directory?.deleteDirectory(res.fileName)
                    syncObjectStore.updateStatus(res.fileName, SyncObjectStatus.PROCESSED, null)

                    // Packets are marked SYNCED only after all steps succeed. Ids with no local
                    // entity are skipped.
                    res.packetIds?.forEach { packetId ->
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
                    "Processing done for downloaded global manifest file with ${res.fileName}"
                )
            } else {
                AppLogger.debug(
                    "DownloadDataProcessor",
                    "Download not successful for ${res.fileName}, clearing temp data"
                )
                AppLogger.info(
                    "DownloadDataProcessor",
                    "Download for global manifest not successful "
                )

                // No task has run for this file here. A plain download failure therefore only
                // records the status, and other failure types go through reportFailure.
                when (res.failureType) {
                    DownloadFailureType.DOWNLOAD_FAILURE -> {
                        AppLogger.debug(
                            "DownloadDataProcessor", "Processing failed for ${res.fileName}"
                        )
                        AppLogger.warn("DownloadDataProcessor", "Processing failed")
                        syncObjectStore.updateStatus(
                            res.fileName,
                            SyncObjectStatus.PROCESSING_FAILED,
                            res.errorMessage
                        )
                    }


                    else -> reportFailure(res, res.errorMessage)
                }
            }
        }
    }

    private suspend fun processResult(result: GlobalManifestResponse): Boolean {
        // A missing task counts as a success, so the later steps still run. Processing stops at
        // the first ERROR, and later tasks never execute.
        val indexResult = indexMappingTask?.execute() ?: BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
        }
        if (indexResult.responseStatus == ResponseStatus.ERROR) {
            reportFailure(result, indexResult.message)
            return false
        }

        val profileResult = profileTask?.execute() ?: BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
        }
        if (profileResult.responseStatus == ResponseStatus.ERROR) {
            reportFailure(result, profileResult.message)
            return false
        }

        val packetResult = packetTask?.execute() ?: BaseResponse().apply {
            responseStatus = ResponseStatus.SUCCESS
        }
        if (packetResult.responseStatus == ResponseStatus.ERROR) {
            reportFailure(result, packetResult.message)
            return false
        }

        return true
    }

    private fun reportFailure(result: GlobalManifestResponse, errorMessage: String?) {
        AppLogger.debug("DownloadDataProcessor", "Processing failed for ${result.fileName}")
        AppLogger.warn("DownloadDataProcessor", "Processing failed")
        rollbackHandler?.let { handler ->
            try {
                handler.profileTask?.let { task ->
                    AppLogger.info("ProfileDataProcessor", "Reversing profile data operations")
                    task.profileEntities?.let { entities ->
                        task.repository.dao.delete(
                            entities.map {
                                // Deletion uses copies whose accountIdentifier has been hashed.
                                // The entities held by the task are not modified.
                                it.copy(accountIdentifier = task.repository.hasher.hash(it.accountIdentifier))
                            }
                        )
                    }
                    task.restoredProfiles?.forEach { profile ->
                        task.repository.delete(profile)
                    }
                }
                handler.indexMappingTask?.let { task ->
                    AppLogger.info(
                        "IndexMappingFileProcessor", "Reversing index and mapping file operations"
                    )
                    task.repository.dao.delete(task.idMappingEntities)
                    task.files.forEach { file ->
                        task.fileOps.deleteFile(file)
                    }
                    // A target that carries a source and file name is restored by copying the
                    // resolved file back. A target without one has its entity deleted instead.
                    task.fileTargets.forEach { target ->
                        val files = target.first
                        if (files != null) {
                            val resolvedPath = task.fileOps.resolve(
                                source = files.first, fileName = files.second
                            ).absolutePath
                            task.fileOperations.copyTo(
                                FileTarget.map(target.second, resolvedPath)
                            )
                        } else {
                            task.fileOperations.dao.deleteEntity(target.second)
                        }
                    }
                }
            } catch (e: Exception) {
                // Revert errors are only logged, so the directory delete and the status update
                // still happen.
                AppLogger.error("CleanupProcessor", "Exception while reverting", e)
            }

            // This has its own try block, so a failed directory delete cannot skip the status
            // update.
            try {
                handler.directory.deleteDirectory(result.fileName)
            } catch (e: Exception) {
                AppLogger.error(
                    "CleanupProcessor",
                    "Exception while deleting base directory for ${result.fileName}",
                    e
                )
            }
        }

        // This runs even when there is no rollback handler, so every reported failure ends as
        // PROCESSING_FAILED.
        syncObjectStore.updateStatus(
            result.fileName, SyncObjectStatus.PROCESSING_FAILED, errorMessage
        )
    }
}
