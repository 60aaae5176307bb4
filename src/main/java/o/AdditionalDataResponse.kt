package o

/**
 * instanceId is non-null with no default, so it must be supplied.
 */
data class AdditionalDataResponse(
    @field:getSuccess(RemoteActionCompatParcelizer = "instanceId")
    var instanceId: String
)
