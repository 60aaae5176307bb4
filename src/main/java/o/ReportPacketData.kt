package o

/**
 * Both fields are private; logs is a read-only List, not MutableList.
 */
data class ReportPacketData(
    @field:getSuccess(RemoteActionCompatParcelizer = "type")
    private val type: String,
    @field:getSuccess(RemoteActionCompatParcelizer = "logs")
    private val logs: List<PacketLog>
)
