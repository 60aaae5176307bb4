package o

import android.app.DownloadManager
import com.sylatix.compass.data.network.HttpStatusRange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CpkUpdateRepositoryImpl(
    private val remoteApiService: RemoteApiService,
    private val cpkLocalDataSource: CpkLocalDataSource,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val cpkDownloadDataSource: CpkDownloadDataSource,
    private val deviceInfoDataSource: DeviceInfoDataSource,
    private val workspaceManager: WorkspaceManager
) : CpkUpdateRepository {

    override suspend fun getCpkUpdateStatus(remote: Boolean): ApiResult<CpkUpdateStatusResult> {
        // Uppercased so the FAMOCO check matches however the device reports its manufacturer's
        // case.
        val currentManufacture = deviceInfoDataSource.getManufacturer().uppercase()
        // CPK handling is skipped on FAMOCO devices
        if (currentManufacture == "FAMOCO") {
            return ApiResult.Success(
                CpkUpdateStatusResult(
                    isCpkMandatoryUpdate = false,
                    isCpkPresent = false,
                    isCpkUpdateAvailable = false
                )
            )
        }
        // The local path answers from the cached last update check and makes no network call.
        if (!remote) {
            val cpkPresent = workspaceManager.isCpkPresent(lastUpdateCheck())
            val updateCheck = lastUpdateCheck()
            val updateMandatory = updateCheck.isMandatory
            val versionCodeCheck = updateCheck.versionCode > CPK_VERSION_CODE_THRESHOLD
            val availabilityCheck = updateCheck.isAvailable
            val cpkIsMandatoryUpdate = updateMandatory && versionCodeCheck && availabilityCheck
            val result = CpkUpdateStatusResult(
                isCpkMandatoryUpdate = false,
                isCpkPresent = cpkPresent,
                isCpkUpdateAvailable = cpkIsMandatoryUpdate
            )
            return ApiResult.Success(result)
        } else {
            // This call stores the fresh response before succeeding, so lastUpdateCheck below
            // reads the new data.
            val cpkUpdateCheck = checkCpkUpdate()
            return when (cpkUpdateCheck) {
                is ApiResult.Success -> {
                    val updateCheck = lastUpdateCheck()
                    val updateMandatory = updateCheck.isMandatory
                    val versionCodeCheck = updateCheck.versionCode > CPK_VERSION_CODE_THRESHOLD
                    val availabilityCheck = updateCheck.isAvailable

                    val cpkIsMandatoryUpdate = updateMandatory && versionCodeCheck && !availabilityCheck
                    val cpkPresent = workspaceManager.isCpkPresent(lastUpdateCheck())
                    val result = CpkUpdateStatusResult(
                        isCpkMandatoryUpdate = cpkIsMandatoryUpdate,
                        isCpkPresent = cpkPresent,
                        isCpkUpdateAvailable = false
                    )
                    ApiResult.Success(result)
                }

                is ApiResult.Failure -> {
                    // The error detail from checkCpkUpdate is not passed on, so callers receive an
                    // empty Failure.
                    ApiResult.Failure()
                }
            }
        }
    }

    override fun downloadCpk() {
        // Runs on a new IO scope and returns at once, so callers are not told when or whether the
        // download finishes.
        CoroutineScope(Dispatchers.IO).launch {
            val cpkUrl = workspaceManager.getCpkUrl(lastUpdateCheck())
            val checksum = lastUpdateCheck().checksum
            val cpkFile = workspaceManager.getCpkFile(lastUpdateCheck())
            val downloadClientID = cpkDownloadDataSource.downloadCpk(cpkUrl, cpkFile, checksum)
            when (downloadClientID) {
                is ApiResult.Success -> {
                    // Reads the status of the enqueued download by its ID. If no row matches,
                    // nothing further happens.
                    val query = DownloadManager.Query()
                    // DownloadManager identifies downloads by long IDs, so the returned ID is
                    // converted here.
                    query.setFilterById(downloadClientID.successData.toLong())
                    val cursor = cpkDownloadDataSource.downloadManager.query(query)
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val status = cursor.getInt(columnIndex)
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            cpkDownloadDataSource.finishDownload(cpkFile)
                        } else
                            AppLogger.error("CPKDownloadDataSource", "Download not successful")
                    }
                }

                is ApiResult.Failure -> AppLogger.debug("CPKUpdateRepositoryImpl", "Download Error ")
            }
        }
    }

    override fun deleteCpk() {
        cpkDownloadDataSource.finishDownload(workspaceManager.getCpkFile(lastUpdateCheck()))
    }

    suspend fun checkCpkUpdate(): ApiResult<CpkUpdateCheckModel> {
        val response = try {
            // With no stored config the ID is null, and toString then sends the text "null".
            val aliasDeviceId = deviceConfigDataSource.dao.getEntity()?.aliasDeviceId
            val pushNotifyRequestBody = UpdateRequest(UPDATE_REQUEST_VERSION, aliasDeviceId.toString())
            remoteApiService.checkUpdate(pushNotifyRequestBody)
        } catch (exception: Exception) {
            AppLogger.error("CPKUpdateRepositoryImpl", exception.message)
            val errorInfo = ValidationResult(
                errorCode = 1101,
                errorDescription = exception.message ?: "Network Error",
            )
            return ApiResult.Failure(errorInfo)
        }
        return when (response) {
            is ApiResult.Success -> {
                AppLogger.info("CPKUpdateRepositoryImpl", "cpk update status : success")
                val updateCheckResponse = response.successData!!
                // Saved before mapping so later lastUpdateCheck calls, including download and
                // delete, use this response.
                cpkLocalDataSource.save(updateCheckResponse)
                val successData = toCheckModel(updateCheckResponse)
                ApiResult.Success(successData)
            }

            is ApiResult.Failure -> {
                AppLogger.info("CPKUpdateRepositoryImpl", "cpk update status : error")
                val apiError = response.errorInfo as ApiError2
                val errorResponse = apiError.errorResponse as ApiErrorResponse
                AppLogger.debug("CPKUpdateRepositoryImpl", "cpk update status failed with error ".plus(apiError.code))
                // Responses in the client-error range become 1104 with the first server error
                // message. Every other failure becomes 1101.
                if (apiError.code in HttpStatusRange.ClientErrors.range) {
                    val message = errorResponse.error.errors[0].message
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
     * Reads only local storage, and every call reads it again.
     */
    fun lastUpdateCheck(): CpkUpdateCheckModel {
        val updateResponse = cpkLocalDataSource.getLastUpdateCheck()
        AppLogger.debug(
            "CPKUpdateRepositoryImpl",
            "getLastCPKUpdateStatus versionCode: ${updateResponse.info.versionCode}, versionName: ${updateResponse.info.versionName}"
        )
        return toCheckModel(updateResponse)
    }

    private fun toCheckModel(response: UpdateCheckResponse): CpkUpdateCheckModel {
        return CpkUpdateCheckModel(
            isAvailable = response.isAvailable,
            versionCode = response.info.versionCode,
            versionName = response.info.versionName,
            isMandatory = response.info.isMandatory,
            downloadUrl = response.info.downloadUrl,
            fileSize = response.info.fileSize,
            checksum = response.info.checksum,
        )
    }

    companion object {
        /**
         * Version string sent in every update check request.
         */
        private const val UPDATE_REQUEST_VERSION = "2.6.6"

        // A mandatory update only counts for CPK versions above this code
        private const val CPK_VERSION_CODE_THRESHOLD = 20607
    }
}
