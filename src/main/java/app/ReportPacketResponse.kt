package app

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.data.model.service.response.PacketResponseStatus

/** The cloud's answer to an uploaded report packet (KPI or audit logs): which packet, and whether it was taken. */
data class ReportPacketResponse(
    @field:SerializedName("packetId")
    val packetId: String,
    @field:SerializedName("status")
    val status: PacketResponseStatus
)
