package o

/**
 * Unlike the activation body, both fields here are required and non-null.
 */
data class DownloadFileRequestBody(@field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId") val aliasDeviceId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "key") val key : String)
