package o

/**
 * syncStatus is the only nullable field; every other value must be supplied. packetSize and
 * failedAttempts are Int, while createdAt stays a String.
 */
data class ReportPacketRequestBody(
    @field:getSuccess(RemoteActionCompatParcelizer = "aliasDeviceId")
    private val aliasDeviceId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "packetId")
    private val packetId: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "packetSize")
    private val packetSize: Int,
    @field:getSuccess(RemoteActionCompatParcelizer = "syncStatus")
    private val syncStatus: String?,
    @field:getSuccess(RemoteActionCompatParcelizer = "failedAttempts")
    private val failedAttempts: Int,
    @field:getSuccess(RemoteActionCompatParcelizer = "createdAt")
    private val createdAt: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "packetDataList")
    private val packetDataList: List<ReportPacketData>
)
