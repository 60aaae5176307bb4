package o

/**
 * deviceAliasId and token are private, so only status has a public accessor.
 */
data class UploadResponse(
    @getSuccess(RemoteActionCompatParcelizer = "deviceAliasId")
    private var deviceAliasId: String,
    @getSuccess(RemoteActionCompatParcelizer = "token")
    private var token: String,
    @getSuccess(RemoteActionCompatParcelizer = "status")
    var status: Boolean
) {
    /**
     * The label reads UploadLogFileResponse, not the class name.
     */
    override fun toString(): String =
        "UploadLogFileResponse(deviceAliasId=$deviceAliasId, token=$token, status=$status)"
}
