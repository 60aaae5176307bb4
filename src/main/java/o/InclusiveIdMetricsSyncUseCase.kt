package o

import com.google.gson.Gson
import com.sylatix.compass.data.model.service.request.InclusiveIdMetricRequestType
import com.google.gson.JsonObject
import kotlinx.coroutines.withContext

class InclusiveIdMetricsSyncUseCase(
    private val sdkAdapter: ServerDataSource,
    private val dataSource: MetricBatchDataSource,
    private val remoteApiDataSource: RemoteApiDataSource,
    private val configuration: MetricsConfiguration,
    private val deviceConfigDataSource: IssuerName,
    private val dispatchProvider: DispatchProvider
) {
    suspend operator fun invoke(): ApiResult<Unit> {
        // Fetch a list of batchUuids from Data Store
        val batches = withContext(dispatchProvider.getDispatcher()) {
            sdkAdapter.fetchBatches(100)
        }
        if (batches is ApiResult.Failure) {
            Logger.logError(
                "InclusiveIdMetricsSyncUseCase",
                batches.error.message()
            )
            return batches
        }
        Logger.logInfo(
            "InclusiveIdMetricsSyncUseCase",
            "Batches in TS DataStore: $batches"
        )

        // The Error case returned above, so this is the Success case.
        val list = (batches as ApiResult.Success).data
        if (list.isEmpty()) { // no batches to upload
            Logger.logInfo(
                "InclusiveIdMetricsSyncUseCase",
                "No batches to upload"
            )
            // An empty data store counts as a successful sync.
            return ApiResult.Success(Unit)
        }

        // Fetch a list of batchUuids that are present in TS LocalDB
        val batchEntities = withContext(dispatchProvider.getDispatcher()) {
            dataSource.batchDao.getByUuids(list)
        }
        val localBatchUuids = batchEntities.map { it.uuid }

        // For each batchUuid that is in Data store check if localdb has this batchUuid
        val batchUuidsToUpload = list.filter { !localBatchUuids.contains(it) }
        Logger.logInfo(
            "InclusiveIdMetricsSyncUseCase",
            "Un-uploaded Batches: $batchUuidsToUpload"
        )

        // Upload the batches that are not yet recorded locally
        if (batchUuidsToUpload.isEmpty()) {
            Logger.logInfo(
                "InclusiveIdMetricsSyncUseCase",
                "Batches already uploaded"
            )
            return ApiResult.Success(Unit)
        }
        val success = uploadAll(batchUuidsToUpload)
        return when {
            success -> ApiResult.Success(Unit)
            else -> ApiResult.Error(
                ValidationResult(
                    100,
                    "Batch Uploads not Successful"
                )
            )
        }
    }

    // Uploads each batch with the service id fetched for it at the same position
    private suspend fun uploadAll(uuids: List<String>): Boolean {
        val serviceIdsResult = withContext(dispatchProvider.getDispatcher()) {
            sdkAdapter.fetchMetrics(uuids)
        }
        if (serviceIdsResult is ApiResult.Error) {
            Logger.logInfo(
                "InclusiveIdMetricsSyncUseCase",
                "Batch Fetch Failed: ${serviceIdsResult.error.message()}"
            )
            // A failed service id fetch counts as a failed upload, and no batch is sent.
            return false
        }
        val serviceIdsToUpload = (serviceIdsResult as ApiResult.Success).data
        var success = true
        // Service ids are matched to uuids by position, so the fetch must return them in the order
        // asked. A uuid with no service id at its index is not uploaded in this pass.
        serviceIdsToUpload.forEachIndexed { index, serviceId ->
            val batchUuid = uuids[index]
            // A failed batch does not stop the rest; the result turns false if any one fails.
            if (!uploadBatch(batchUuid, serviceId)) {
                success = false
            }
        }
        return success
    }

    /**
     * Builds an InclusiveIdMetricRequest and uploads it to the server.
     * If the upload is successful, the returned batch id is stored locally
     * together with the batch uuid as a record of the uploaded batch.
     *
     * @param batchUuid uuid of the batch in the data store
     * @param serviceId serialized service id data of the batch
     */
    private suspend fun uploadBatch(
        batchUuid: String,
        serviceId: String
    ): Boolean {
        // Generate request
        val deviceId = deviceConfigDataSource.dao.getEntity()?.aliasDeviceId.toString()
        // With no stored device config the device id becomes the text "null" rather than failing.
        val inclusiveIdMetricRequest = SeStatusRequest(
            deviceId, InclusiveIdMetricRequestType.METRIC,
            Gson().fromJson(
                serviceId,
                JsonObject::class.java
            )
        )

        // Upload to remote api
        val uploadResult = withContext(dispatchProvider.getDispatcher()) {
            remoteApiDataSource.checkSeStatus(inclusiveIdMetricRequest)
        }
        if (uploadResult is ApiResult.Success) {
            val uploadResponse = uploadResult.data
            // update local
            withContext(dispatchProvider.getDispatcher()) {
                // The record is written only after the server accepts the batch. Its uuid is then
                // filtered out on later runs, while failed batches stay unrecorded and are tried
                // again.
                dataSource.batchDao.insert(
                    InclusiveIdMetricBatchEntity(
                        uploadResponse.batchId,
                        batchUuid
                    )
                )
            }
            return true
        } else if (uploadResult is ApiResult.Error) {
            Logger.logError(
                "InclusiveIdMetricsSyncUseCase",
                "Upload of Batch Failed: ${uploadResult.error}"
            )
        }
        // Reached on an upload error, or on any result that is not Success.
        return false
    }

    companion object
}
