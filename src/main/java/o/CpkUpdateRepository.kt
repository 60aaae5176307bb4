package o

/**
 * The kernel package (CPK) update: its status, from the last stored check or from the server
 * ([remote]), the download of the offered package and the installation of the downloaded one
 * ([deleteCpk]); the update notification's actions ask for the last two as [CpkUpdateManager].
 */
interface CpkUpdateRepository : CpkUpdateManager {
    suspend fun getCpkUpdateStatus(remote: Boolean): ApiResult<CpkUpdateStatusResult>

    fun downloadCpk()

    fun deleteCpk()

    /** The update the last check offered, as stored, with its version and its package's address. */
    fun lastUpdateCheck(): CpkUpdateCheckModel

    override fun download() = downloadCpk()

    override fun install() = deleteCpk()

    /** The status as the update-check worker asks it. */
    suspend fun fetchCpkUpdateStatus(remote: Boolean): ApiResult<CpkUpdateStatusResult> = getCpkUpdateStatus(remote)

    /** The status as the screens ask it: whether a forced update is offered, with the stored offer's address and version. */
    suspend fun checkForUpdate(remote: Boolean): ApiResult<CpkUpdateResponse> =
        when (val status = getCpkUpdateStatus(remote)) {
            is ApiResult.Success -> ApiResult.Success(lastUpdateCheck().let { CpkUpdateResponse(status.data.forceUpdate, it.cpkDownloadURL, it.versionName) })
            is ApiResult.Failure -> status
        }

    /** The status as the device checks (DeviceStateValidator) ask it: a forced update, with its version and address. */
    suspend fun checkUpdateStatus(remote: Boolean): ApiResult<UpdateInfo> =
        when (val update = checkForUpdate(remote)) {
            is ApiResult.Success -> ApiResult.Success(UpdateInfo(update.data.forceUpdate == true, update.data.version, update.data.url))
            is ApiResult.Failure -> update
        }
}
