/*
 * One typed group of PacketLog entries, serialized under the keys type and logs.
 */
package o

import com.google.gson.annotations.SerializedName

data class ReportPacketData(
    @field:SerializedName("type")
    private val type: String,
    @field:SerializedName("logs")
    private val logs: List<PacketLog>
)
