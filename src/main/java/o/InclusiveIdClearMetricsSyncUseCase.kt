/*
 * Clears metric batches that were uploaded to the platform. It loads the batches in the
 * UPLOADED_TO_PLATFORM state and asks the remote API for their clear status, ten upload ids per
 * request. For items reported COMPLETE, the ids parsed from the item's batchId are cleared through
 * sdkAdapter.clearMetrics. Batches cleared that way are saved again as SYNCED; those whose
 * clearing fails, and items the server reports as FAILURE, are deleted from the local database.
 * The call returns an error only when at least one status request fails.
 */
package o

import com.google.gson.Gson
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity
import com.sylatix.compass.data.datasource.local.entity.InclusiveIdMetricBatchState
import com.sylatix.compass.data.model.service.response.ClearMetricStatus
import common.DispatcherProvider
import o.ApiResult as Result
import java.time.OffsetDateTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

class InclusiveIdClearMetricsSyncUseCase(
    private val sdkAdapter: ServerDataSource,
    private val dataSource: MetricBatchDataSource,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val deviceConfigDataSource: IssuerName,
    private val dispatchProvider: DispatcherProvider
) {
    suspend fun clearSyncedBatches(
    ): Result<Unit> {
        // Starts true and turns false on any failed chunk; later chunks are still checked, so one
        // failing request does not stop the rest.
        val ref: Ref.BooleanRef = Ref.BooleanRef().apply {
            element = true
        }
        val allUploadedBatches: List<InclusiveIdMetricBatchEntity> =
            (withContext(DispatcherProvider.io()) {
                this@InclusiveIdClearMetricsSyncUseCase.dataSource.batchDao.getBatchesByState(
                    InclusiveIdMetricBatchState.UPLOADED_TO_PLATFORM
                )
            })
        // With nothing uploaded the call succeeds without any network request.
        if (allUploadedBatches.isEmpty()) {
            Logger.info(
                "InclusiveIdClearMetricsSyncUseCase",
                "No Uploaded Batches to Clear"
            )
            return Result.Success(
                Unit
            )
        }
        // Batch status is checked in chunks of 10 upload ids.
        for (batch in allUploadedBatches.chunked(10)) {
            // Collects this chunk's upload ids; for example, 23 uploaded batches give chunks of
            // 10, 10 and 3, so three status requests.
            val batchIdList: MutableList<String> = ArrayList()
            for (entry in batch) {
                batchIdList.add(entry.uploadId)
            }
            if (!checkBatchStatus(
                    batchIdList
                )) {
                ref.element = false
            }
        }
        // A failed chunk yields error code 100 even though the chunks that succeeded have already
        // updated the database.
        return if (ref.element) {
            Result.Success(
                Unit
            )
        } else {
            Result.Error(
                ValidationResult(
                    100,
                    "Network error while checking status"
                )
            )
        }
    }

    private suspend fun checkBatchStatus(
        batchIdList: MutableList<String>
    ): Boolean {
        // Read on the caller's context; if no entity is stored, toString on the null alias id
        // sends the text "null" as the device id.
        val entity: DeviceConfigurationEntity? = deviceConfigDataSource.dao.getEntity()
        val result: Result<ClearMetricsResult?> =
            (withContext(DispatcherProvider.io()) {
                this@InclusiveIdClearMetricsSyncUseCase.remoteApiDataSource.createSdAndPersonalizeStatus(
                    ClearMetricRequest(
                        entity?.aliasDeviceId.toString(),
                        batchIdList
                    )
                )
            })
        // Any non-success result fails this chunk and leaves its batches unchanged in the
        // database.
        if (result !is Result.Success) {
            Logger.error(
                "InclusiveIdClearMetricsSyncUseCase",
                "Error fetching delete data for batch"
            )
            return false
        }
        // Complete items are handled before failed ones; the two handlers filter on different
        // statuses, so they act on separate items.
        handleDeleteResponseBatch(
            result.data
        )
        handleFailedDeleteResponseBatch(
            result.data
        )
        return true
    }

    private suspend fun handleFailedDeleteResponseBatch(
        response: ClearMetricsResult?
    ) {
        // A missing response or item list leaves the database untouched.
        if (response == null || response.items == null) {
            return
        }
        val failedItems: MutableList<String> = ArrayList<String>()
        for (item in response.items!!) {
            // Only items with FAILURE status are collected; COMPLETE items are handled by
            // handleDeleteResponseBatch.
            if (item.status === ClearMetricStatus.FAILURE) {
                failedItems.add(item.uuid)
            }
        }
        if (failedItems.isEmpty()) {
            return
        }
        Logger.error(
            "InclusiveIdClearMetricsSyncUseCase",
            "Batches failed upload. Deleting on DB: $failedItems"
        )
        // Failed items are looked up by their uuid and removed from the database in one IO block.
        withContext(DispatcherProvider.io()) {
            val batchesToDelete: List<InclusiveIdMetricBatchEntity> =
                this@InclusiveIdClearMetricsSyncUseCase.dataSource.batchDao.findBatchesByIds(
                    failedItems
                )
            this@InclusiveIdClearMetricsSyncUseCase.dataSource.batchDao.deleteBatches(
                batchesToDelete
            )
        }
    }

    private suspend fun handleDeleteResponseBatch(
        response: ClearMetricsResult?
    ) {
        val failedToDelete: MutableList<String> = ArrayList<String>()
        val idsToDelete: MutableList<String> = ArrayList<String>()
        // Keys are item uuids, so an item with a repeated uuid replaces the earlier entry's ids.
        val batchesMap: MutableMap<String, List<String>> = BatchMap<String, List<String>>()
        if (!(response == null || response.items == null)) {
            for (item in response.items!!.filter { it.status === ClearMetricStatus.COMPLETE }) {
                // The batchId field holds JSON, which is parsed into DeleteInfo and stored on the
                // item before deleteInfo() reads its ids.
                item.setParsedId(
                    Gson().fromJson(
                        item.batchId,
                        DeleteInfo::class.java
                    ))
                // Each entry holds the parsed ids value as a one-element list, which is what
                // clearMetrics receives.
                batchesMap[item.uuid] =
                    listOf<String>(
                        item.deleteInfo().ids
                    )
            }
        }
        Logger.info(
            "InclusiveIdClearMetricsSyncUseCase",
            "Synced Batches to Delete: $batchesMap"
        )
        for ((key, values) in batchesMap) {
            // Runs once per uuid on the caller's context; the Int returned on success is not used.
            val deleteResult: Result<Int> =
                this.sdkAdapter.clearMetrics(
                    values
                )
            // Only an Error result counts as failure; any other result puts the uuid in the synced
            // list.
            if (deleteResult is Result.Error) {
                Logger.error(
                    "InclusiveIdClearMetricsSyncUseCase",
                    deleteResult.error.message()
                )
                failedToDelete.add(
                    key
                )
            } else {
                idsToDelete.add(
                    key
                )
            }
        }
        // Batches deleted by the SDK are marked as synced; the others are removed from the DB.
        withContext(DispatcherProvider.io()) {
            if (idsToDelete.isNotEmpty()) {
                Logger.info(
                    "InclusiveIdClearMetricsSyncUseCase",
                    "Cleared Batches: $idsToDelete"
                )
                val batchesToUpdate: List<InclusiveIdMetricBatchEntity> =
                    this@InclusiveIdClearMetricsSyncUseCase.dataSource.batchDao.findBatchesByIds(
                        idsToDelete
                    )
                val batchesToUpdatePrepared: MutableList<InclusiveIdMetricBatchEntity> =
                    ArrayList<InclusiveIdMetricBatchEntity>()
                // Each entity is rebuilt with state SYNCED and the current time as its last field,
                // keeping its upload id, uuid and upload time.
                for (batch in batchesToUpdate) {
                    batchesToUpdatePrepared.add(
                        InclusiveIdMetricBatchEntity(
                            batch.uploadId,
                            batch.uuid,
                            InclusiveIdMetricBatchState.SYNCED,
                            batch.uploadedAt,
                            OffsetDateTime.now().toString()
                        ))
                }
                this@InclusiveIdClearMetricsSyncUseCase.dataSource.batchDao.saveBatches(
                    batchesToUpdatePrepared
                )
            }
            // Batches that the SDK failed to clear are removed from the database rather than kept
            // for a retry.
            if (failedToDelete.isNotEmpty()) {
                Logger.error(
                    "InclusiveIdClearMetricsSyncUseCase",
                    "Batches not Deleted. Deleting on DB: $failedToDelete"
                )
                val batchesToDelete: List<InclusiveIdMetricBatchEntity> =
                    this@InclusiveIdClearMetricsSyncUseCase.dataSource.batchDao.findBatchesByIds(
                        failedToDelete
                    )
                this@InclusiveIdClearMetricsSyncUseCase.dataSource.batchDao.deleteBatches(
                    batchesToDelete
                )
            }
        }
    }
}
