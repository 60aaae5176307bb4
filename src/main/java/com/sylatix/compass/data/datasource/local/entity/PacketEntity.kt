package com.sylatix.compass.data.datasource.local.entity

import com.sylatix.compass.data.model.service.request.PacketStatus
import o.CalendarProvider
import o.DateFormatter
import o.LocalBlacklistCardEntity
import o.LocalBlacklistQREntity
import o.getSuccess
import java.time.OffsetDateTime

/**
 * Every property has a default, so the no-argument constructor yields a usable packet.
 */
class PacketEntity() {

    @Transient
    var id: Long = 0;

    @getSuccess(RemoteActionCompatParcelizer = "packetId")
    var packetId: String = ""

    /**
     * Set once from the current time when the instance is constructed, and not refreshed later.
     */
    @getSuccess(RemoteActionCompatParcelizer = "createdAt")
    var createdAt: String = DateFormatter.format(
        CalendarProvider.now().time
    )

    @getSuccess(RemoteActionCompatParcelizer = "startedSyncAt")
    var startedSyncingAt: String? = null

    @getSuccess(RemoteActionCompatParcelizer = "endedSyncAt")
    var endedSyncingAt: String? = null

    /**
     * New packets start OPENED, with zero size and zero failed attempts.
     */
    @getSuccess(RemoteActionCompatParcelizer = "syncStatus")
    var syncStatus: PacketStatus = PacketStatus.OPENED

    @getSuccess(RemoteActionCompatParcelizer = "packetSize")
    var packetSize: Int = 0

    @getSuccess(RemoteActionCompatParcelizer = "failedAttempts")
    var failedAttempts: Int = 0

    @getSuccess(RemoteActionCompatParcelizer = "lastFailedAttemptReason")
    var lastFailedAttemptReason: String? = null

    @Transient
    var syncedAt: OffsetDateTime? = null

    @Transient
    var localBlacklistedCardList: List<Long> = emptyList()

    @Transient
    var packetSyncFile: String? = null

    @getSuccess(RemoteActionCompatParcelizer = "cpAccounts")
    var cpAccounts: MutableList<CPAccountMetadataBioData> = arrayListOf()

    @getSuccess(RemoteActionCompatParcelizer = "blackListedCardDetails")
    var localBlacklistedCards: MutableList<LocalBlacklistCardEntity> = arrayListOf();

    @Transient
    var localBlacklistedQRList: List<Long> = emptyList()

    @getSuccess(RemoteActionCompatParcelizer = "blackListedQRDetails")
    var localBlacklistedQRS: MutableList<LocalBlacklistQREntity> = arrayListOf();
}
