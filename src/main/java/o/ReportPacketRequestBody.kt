/*
 * Reports one packet's sync state for a device alias: its size, failed attempt count, creation
 * time as a string, and grouped logs.
 */
package o

import com.google.gson.annotations.SerializedName

/**
 * syncStatus is the only nullable field, and Gson omits null fields by default.
 */
data class ReportPacketRequestBody(
    @field:SerializedName("aliasDeviceId")
    private val aliasDeviceId: String,
    @field:SerializedName("packetId")
    private val packetId: String,
    @field:SerializedName("packetSize")
    private val packetSize: Int,
    @field:SerializedName("syncStatus")
    private val syncStatus: String?,
    @field:SerializedName("failedAttempts")
    private val failedAttempts: Int,
    @field:SerializedName("createdAt")
    private val createdAt: String,
    @field:SerializedName("packetDataList")
    private val packetDataList: List<ReportPacketData>
)
