package o

/**
 * file is a ByteArray, so data class equals and hashCode compare array identity, not contents.
 */
data class UploadLogFileRequest(
    @field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
    private val aliasDeviceId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "userComments")
    private val userComments: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "token")
    private val token: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "file")
    private val file: ByteArray
)
