package o

import com.sylatix.compass.data.model.service.request.PacketStatus

data class ProfilePacketEntity(
    var id: Long,
    var packetId: String,
    var syncStatus: PacketStatus,
    var createdAt: String,
    var startedSyncingAt: String?,
    var endedSyncingAt: String?,
    var failedAttempts: Int,
    var lastFailedAttemptReason: String?,
    val profileData: String
) {
    /**
     * A new packet starts PACKAGED with no failures and an empty packetId. createdAt and
     * startedSyncingAt each read the clock separately, so they may differ slightly.
     */
    constructor(
        profileData: String
    ) : this(
        id = 0,
        packetId = "",
        syncStatus = PacketStatus.PACKAGED,
        createdAt = DateFormatUtils.format(CalendarUtils.now().time),
        startedSyncingAt = DateFormatUtils.format(CalendarUtils.now().time),
        endedSyncingAt = null,
        failedAttempts = 0,
        lastFailedAttemptReason = null,
        profileData = profileData
    )
}
