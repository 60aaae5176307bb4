package o

/**
 * cin and sessionId are private; only accessToken is readable from outside.
 */
data class AccessTokenResponse(
    @field:getSuccess(RemoteActionCompatParcelizer = "cin")
    private var cin: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "sessionId")
    private var sessionId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "accessToken")
    var accessToken: String,
)
