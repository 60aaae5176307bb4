/*
 * Uploads stored error metrics: syncErrorMetrics fetches them as JSON strings on the IO
 * dispatcher, passes each to uploadBatch, and clears them only after every upload succeeds, while
 * uploadBatch tags one string with the device alias id and ERROR type.
 */
package o

import com.sylatix.compass.data.model.service.request.InclusiveIdMetricRequestType
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.withContext

class InclusiveIdErrorMetricsSyncUseCase(
	private val sdkAdapter: ServerDataSource,
	private val remoteApiDataSource: RemoteApiDataSource,
	private val deviceConfigDataSource: IssuerName,
	private val dispatchProvider: DispatchProvider
) {
	suspend fun syncErrorMetrics(): ApiResult<Unit> {
		val deviceAppResult = withContext(dispatchProvider.io) {
			sdkAdapter.fetchErrorData()
		}
		if (deviceAppResult is ApiResult.Failure) {
			Logger.error(
				CLASS_NAME,
				deviceAppResult.error.message()
			)
			return deviceAppResult
		}
		val deviceAppList = (deviceAppResult as ApiResult.Success<List<String>>).data

		var uploadFailed = false
		// Every batch is tried even after one fails; an empty list uploads nothing, yet still
		// clears errors and returns Success.
		deviceAppList.forEach { deviceApp ->
			val uploadSuccess = uploadBatch(deviceApp)
			if (!uploadSuccess) {
				uploadFailed = true
			}
		}
		if (uploadFailed) {
			return ApiResult.Error(ValidationResult(100, "Some Batches could not be uploaded"))
		}
		// Reached only when no upload failed, so failed batches stay stored for a later sync.
		withContext(dispatchProvider.io) {
			sdkAdapter.clearErrors()
		}
		return ApiResult.Success(Unit)
	}

	private suspend fun uploadBatch(deviceApp: String): Boolean {
		val aliasDeviceId = deviceConfigDataSource.dao.getEntity()?.aliasDeviceId
		val metricAppRequest = SeStatusRequest(
			aliasDeviceId = "$aliasDeviceId",
			type = InclusiveIdMetricRequestType.ERROR,
			metricRequest = Gson().fromJson(deviceApp, JsonObject::class.java)
		)
		val metricResult = withContext(dispatchProvider.io) {
			remoteApiDataSource.checkSeStatus(metricAppRequest)
		}
		return metricResult is ApiResult.Success
	}

	companion object {
		private const val CLASS_NAME = "InclusiveIdErrorMetricsSyncUseCase"
	}
}
