/*
 * Reports and acts on CPK update state for this device. getCpkUpdateStatus either reads the stored
 * update-check response or first refreshes it through checkCpkUpdate, which posts a
 * DeliveryUpdatesRequest and, on success, saves the response in cpkLocalDataSource.
 * lastUpdateCheck rereads that stored response and maps it with toCheckModel, so every status,
 * file name and download step works from the latest saved check. downloadCpk downloads into the
 * workspace file for that check on an IO coroutine and installs it only when DownloadManager
 * reports success.
 */
package o

import android.app.DownloadManager
import com.sylatix.compass.data.network.HttpStatusRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CpkUpdateRepositoryImpl(
    private val remoteApiService: RemoteApiDataSource,
    private val cpkLocalDataSource: WebSocketManager.ResponseStore,
    private val deviceConfigDataSource: IssuerName,
    private val cpkDownloadDataSource: app.CpkDownloadDataSource,
    private val deviceInfoDataSource: DeviceInfoProvider,
    private val workspaceManager: workspace.WorkspaceManager
) : CpkUpdateRepository {

    /**
     * With remote false nothing is fetched and optionalUpdate stays false. With remote true the
     * check is refreshed first, and the same mandatory condition is reported as optionalUpdate
     * instead, with forceUpdate always false.
     */
    override suspend fun getCpkUpdateStatus(remote: Boolean): ApiResult<CpkUpdateStatusResult> {
        // Upper-casing makes the manufacturer match case-insensitive, so "Famoco" also takes the
        // early return with every flag false.
        val currentManufacture = deviceInfoDataSource.manufacturer().uppercase()
        // CPK handling is skipped on FAMOCO devices
        if (currentManufacture == "FAMOCO") {
            return ApiResult.Success(
                CpkUpdateStatusResult(
                    optionalUpdate = false,
                    cpkDownloaded = false,
                    forceUpdate = false
                )
            )
        }
        if (!remote) {
            // cpkDownloaded reflects whether the workspace already holds the file for the stored
            // check.
            val cpkPresent = workspaceManager.existsFor(lastUpdateCheck())
            val updateCheck = lastUpdateCheck()
            val updateMandatory = updateCheck.isForceUpdate
            val versionCodeCheck = updateCheck.versionCode > CPK_VERSION_CODE_THRESHOLD
            val availabilityCheck = updateCheck.isUpdateAvailable
            // Mandatory needs all three checks: with both flags true, versionCode 20607 gives
            // false and 20608 gives true.
            val cpkIsMandatoryUpdate = updateMandatory && versionCodeCheck && availabilityCheck
            val result = CpkUpdateStatusResult(
                optionalUpdate = false,
                cpkDownloaded = cpkPresent,
                forceUpdate = cpkIsMandatoryUpdate
            )
            return ApiResult.Success(result)
        } else {
            val cpkUpdateCheck = checkCpkUpdate()
            return when (cpkUpdateCheck) {
                is ApiResult.Success -> {
                    // This reads the response that checkCpkUpdate saved just before returning
                    // Success, so the flags come from the fresh server answer.
                    val updateCheck = lastUpdateCheck()
                    val updateMandatory = updateCheck.isForceUpdate
                    val versionCodeCheck = updateCheck.versionCode > CPK_VERSION_CODE_THRESHOLD
                    val availabilityCheck = updateCheck.isUpdateAvailable

                    val cpkIsMandatoryUpdate = updateMandatory && versionCodeCheck && availabilityCheck
                    val cpkPresent = workspaceManager.existsFor(lastUpdateCheck())
                    val result = CpkUpdateStatusResult(
                        optionalUpdate = cpkIsMandatoryUpdate,
                        cpkDownloaded = cpkPresent,
                        forceUpdate = false
                    )
                    ApiResult.Success(result)
                }

                is ApiResult.Failure -> {
                    // The error from checkCpkUpdate is not passed on; callers get a default
                    // ValidationResult.
                    ApiResult.Failure(ValidationResult())
                }
            }
        }
    }

    override fun downloadCpk() {
        // The call returns at once. The download, status check and install run on a new
        // IO-dispatched scope, and failures are only logged.
        CoroutineScope(Dispatchers.IO).launch {
            val cpkUrl = workspaceManager.fileNameFor(lastUpdateCheck())
            val checksum = lastUpdateCheck().cpkDownloadURL
            val cpkFile = workspaceManager.fileFor(lastUpdateCheck())
            val downloadClientID = cpkDownloadDataSource.download(cpkUrl, cpkFile, checksum)
            when (downloadClientID) {
                is ApiResult.Success -> {
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadClientID.data)
                    val cursor = cpkDownloadDataSource.downloadManager.query(query)
                    // The status is read once, right after download returns its ID. Install runs
                    // only for STATUS_SUCCESSFUL and any other status is logged; with no matching
                    // row nothing happens beyond closing the cursor.
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val status = cursor.getInt(columnIndex)
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            cpkDownloadDataSource.install(cpkFile)
                        } else
                            AppLogger.error("CPKDownloadDataSource", "Download not successful")
                    }
                    cursor.close()
                }

                is ApiResult.Failure -> AppLogger.debug("CPKUpdateRepositoryImpl", "Download Error ")
            }
        }
    }

    override fun deleteCpk() {
        cpkDownloadDataSource.install(workspaceManager.fileFor(lastUpdateCheck()))
    }

    /**
     * An exception while building or sending the request becomes Failure 1101 with the exception
     * message or "Network Error". A server failure becomes 1104 with the first error message when
     * the code is in HttpStatusRange.ClientErrors, else 1101 without a message.
     */
    suspend fun checkCpkUpdate(): ApiResult<CpkUpdateCheckModel> {
        val response = try {
            val aliasDeviceId = deviceConfigDataSource.dao.getEntity()?.aliasDeviceId
            val pushNotifyRequestBody = DeliveryUpdatesRequest(UPDATE_REQUEST_VERSION, aliasDeviceId.toString())
            remoteApiService.processDeliveryUpdates(pushNotifyRequestBody)
        } catch (exception: Exception) {
            AppLogger.error("CPKUpdateRepositoryImpl", exception.message)
            val errorInfo = ValidationResult(
                errorCode = 1101,
                errorMessage = exception.message ?: "Network Error",
            )
            return ApiResult.Failure(errorInfo)
        }
        return when (response) {
            is ApiResult.Success -> {
                AppLogger.info("CPKUpdateRepositoryImpl", "cpk update status : success")
                val updateCheckResponse = response.data
                // The response is saved before mapping so that lastUpdateCheck and downloadCpk
                // later work from it.
                cpkLocalDataSource.saveResponse(updateCheckResponse)
                val successData = toCheckModel(updateCheckResponse)
                ApiResult.Success(successData)
            }

            is ApiResult.Failure -> {
                AppLogger.info("CPKUpdateRepositoryImpl", "cpk update status : error")
                val apiError = response.error as ApiErrorImpl
                val errorResponse = apiError.errorBody as ApiErrorResponse
                AppLogger.debug("CPKUpdateRepositoryImpl", "cpk update status failed with error ".plus(apiError.code))
                if (apiError.code in HttpStatusRange.ClientErrors.range) {
                    val message = errorResponse.errors.errors[0].message.orEmpty()
                    val errorInfo = ValidationResult(1104, message.ifBlank { "" })
                    ApiResult.Failure(errorInfo)
                } else {
                    val errorInfo = ValidationResult(1101)
                    ApiResult.Failure(errorInfo)
                }
            }
        }
    }

    /**
     * Nothing is cached: each call reloads from cpkLocalDataSource and logs the version, so a
     * single status request loads it several times.
     */
    override fun lastUpdateCheck(): CpkUpdateCheckModel {
        val updateResponse = cpkLocalDataSource.loadResponse()
        AppLogger.debug(
            "CPKUpdateRepositoryImpl",
            "getLastCPKUpdateStatus versionCode: ${updateResponse.updates.versionCode}, versionName: ${updateResponse.updates.versionName}"
        )
        return toCheckModel(updateResponse)
    }

    /**
     * isUpdateAvailable comes from the top level of the response; every other field is copied from
     * its updates block.
     */
    private fun toCheckModel(response: UpdateCheckResponse): CpkUpdateCheckModel {
        return CpkUpdateCheckModel(
            isUpdateAvailable = response.isUpdateAvailable,
            versionCode = response.updates.versionCode,
            versionName = response.updates.versionName,
            isForceUpdate = response.updates.isForceUpdate,
            backwardCompatibleVersionName = response.updates.backwardCompatibleVersionName,
            backwardCompatibleVersionCode = response.updates.backwardCompatibleVersionCode,
            cpkDownloadURL = response.updates.cpkDownloadURL,
        )
    }

    companion object {
        /**
         * Passed as the first argument of every DeliveryUpdatesRequest built in checkCpkUpdate.
         */
        private const val UPDATE_REQUEST_VERSION = "2.6.6"

        // A mandatory update only counts for CPK versions above this code
        private const val CPK_VERSION_CODE_THRESHOLD = 20607
    }
}
