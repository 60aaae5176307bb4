/*
 * Holds one profile data payload with its sync bookkeeping: status, formatted creation and sync
 * start/end times, failure count and last failure reason. Every field except profileData is a
 * mutable var.
 */
package o

import com.sylatix.compass.data.model.service.request.PacketStatus

data class ProfilePacketEntity(
    @JvmField var id: Long,
    @JvmField var packetId: String,
    @JvmField var syncStatus: PacketStatus,
    @JvmField var createdAt: String,
    @JvmField var startedSyncingAt: String?,
    @JvmField var endedSyncingAt: String?,
    @JvmField var failedAttempts: Int,
    @JvmField var lastFailedAttemptReason: String?,
    @JvmField val profileData: String
) {
    /**
     * New packets start PACKAGED with no failures and no end time. createdAt and startedSyncingAt
     * come from two separate now() calls, so they may differ slightly.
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
