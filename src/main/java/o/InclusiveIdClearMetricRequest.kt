package o

/**
 * Nothing requires uploadIds to be non-empty.
 */
data class InclusiveIdClearMetricRequest(
    @getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
    val aliasDeviceId: String,
    @getSuccess(RemoteActionCompatParcelizer = "uploadIds")
    val uploadIds: List<String>
)
