package o

/**
 * Both fields are private, and each getSuccess key equals its property name.
 */
data class AccessTokenRequest(
    @field:getSuccess(RemoteActionCompatParcelizer = "cin")
    private val cin: String,

    @field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
    private val aliasDeviceId: String
)
