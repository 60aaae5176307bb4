/*
 * Holds one packet's sync bookkeeping and payload, which Gson writes to JSON under the
 * @SerializedName keys; fields marked @Transient, such as the local id, the ID lists and the sync
 * file path, stay out of that JSON.
 */
package com.sylatix.compass.data.datasource.local.entity

import com.google.gson.annotations.SerializedName
import com.sylatix.compass.data.model.service.request.PacketStatus
import o.CalendarProvider
import o.DateFormatter
import o.LocalBlacklistCardEntity
import o.LocalBlacklistQREntity
import java.time.OffsetDateTime

class PacketEntity() {

    @Transient
    var id: Long = 0;

    @SerializedName("packetId")
    var packetId: String = ""

    /**
     * Set to the current time when the instance is built, so a packet read from JSON without this
     * key keeps that time.
     */
    @SerializedName("createdAt")
    var createdAt: String = DateFormatter.format(
        CalendarProvider.now().time
    )

    /**
     * The JSON keys are startedSyncAt and endedSyncAt, which differ from these property names.
     */
    @SerializedName("startedSyncAt")
    var startedSyncingAt: String? = null

    @SerializedName("endedSyncAt")
    var endedSyncingAt: String? = null

    @SerializedName("syncStatus")
    var syncStatus: PacketStatus = PacketStatus.OPENED

    @SerializedName("packetSize")
    var packetSize: Int = 0

    @SerializedName("failedAttempts")
    var failedAttempts: Int = 0

    @SerializedName("lastFailedAttemptReason")
    var lastFailedAttemptReason: String? = null

    @Transient
    var syncedAt: OffsetDateTime? = null

    /**
     * Holds only IDs and stays out of JSON; the card details that are serialized go in
     * localBlacklistedCards.
     */
    @Transient
    var localBlacklistedCardList: List<Long> = emptyList()

    @Transient
    var packetSyncFile: String? = null

    @SerializedName("cpAccounts")
    var cpAccounts: MutableList<CPAccountMetadataBioData> = arrayListOf()

    @SerializedName("blackListedCardDetails")
    var localBlacklistedCards: MutableList<LocalBlacklistCardEntity> = arrayListOf();

    @Transient
    var localBlacklistedQRList: List<Long> = emptyList()

    @SerializedName("blackListedQRDetails")
    var localBlacklistedQRS: MutableList<LocalBlacklistQREntity> = arrayListOf();
}
