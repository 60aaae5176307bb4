/*
 * Stores sync packets and builds them for sending: each packet groups CP accounts with their
 * biometric data, card and QR details, plus locally blacklisted cards and QRs. The local packet
 * stays in use while it is OPENED and below a user cap taken from the kernel configuration; once
 * full it is closed and a new one is inserted. getPackets loads packets by status and swaps
 * sensitive fields for copies encrypted by the content crypto service. It keeps each plain account
 * identifier in an identity map so the later metadata lookups still query by the unencrypted
 * value.
 */
package com.sylatix.compass.data.datasource.local

import com.sylatix.compass.data.datasource.local.dao.CPAccountDao
import com.sylatix.compass.data.datasource.local.dao.CPAccountMetadataDao
import com.sylatix.compass.data.datasource.local.dao.ConsentDao
import com.sylatix.compass.data.datasource.local.dao.PacketDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.PacketEntity
import com.sylatix.compass.data.model.MetadataConsentsRIDPIIData
import com.sylatix.compass.data.model.service.request.PacketStatus

import java.time.OffsetDateTime
import java.util.IdentityHashMap

import o.BaseDataSource
import o.ContentCryptoService
import o.IssuerName
import o.KernelConfiguration
import o.BioUserDataService
import o.LocalBlacklistCardDao
import o.LocalBlacklistQRDao

class PacketDataSource constructor(
    val packetDao: PacketDao,
    val cpAccountDao: CPAccountDao,
    private val cpAccountMetadataDao: CPAccountMetadataDao,
    val localBioDataSource: BioUserDataService,
    private val consentDao: ConsentDao,
    kernelConfiguration: KernelConfiguration,
    private val deviceConfigDataSource: IssuerName,
    val contentCryptoService: ContentCryptoService,
    private val localBlacklistCardDao: LocalBlacklistCardDao,
    private val localBlacklistQRDao: LocalBlacklistQRDao
) : BaseDataSource<PacketEntity>(packetDao) {

    private var metadataConsents: ArrayList<MetadataConsentsRIDPIIData>? = null

    /**
     * Read once at construction.
     */
    private val maxUsersInPacket = kernelConfiguration.maxUsersInPacket

    /**
     * Routes the base-class insert through insertPacket so every insert also gets a packet id
     * assigned.
     */
    override fun insert(entity: PacketEntity): Long {
        return insertPacket(entity)
    }

    fun insertPacket(entity: PacketEntity): Long {
        // The id is set after the insert because the row id is only known then, so each insert
        // costs a second write. With alias "D7" and row id 12 the id becomes "D7_12". With no
        // device config row the prefix is the text "null".
        val uId = super.insert(entity)
        // Packets without an id get "<aliasDeviceId>_<rowId>"
        val newPacketId = if (entity.packetId.isEmpty()) {
            deviceConfigDataSource.dao.getEntity()?.aliasDeviceId.toString() + "_" + uId
        } else {
            entity.packetId
        }
        // If the row cannot be read back, its packet id stays empty but the row id is still
        // returned.
        getById(uId)?.apply {
            this.packetId = newPacketId
            update(this)
        }
        return uId
    }

    /**
     * With a cap of 50, an OPENED packet holding 50 users is closed and a fresh one is inserted;
     * with 49 it is reused. The count is taken before the caller adds anyone, so a packet is
     * closed only on the next call after it fills.
     */
    fun getOrCreateLocalPacket(): PacketEntity {
        var packetEntity = packetDao.getEntity(PacketStatus.OPENED)
        val isMaxLimitReached = packetEntity?.let {
            return@let cpAccountDao.getNoOfUsersInPacket(it.packetId) >= maxUsersInPacket
        }

        if (isMaxLimitReached == true) {
            packetEntity!!.syncStatus = PacketStatus.CLOSED
            packetDao.updateEntity(packetEntity)
        }

        if (packetEntity == null || isMaxLimitReached == true) {
            val packetId = insertPacket(PacketEntity())
            // insertPacket returns the row id, so this lookup is by row id rather than by packet
            // id string.
            packetEntity = packetDao.getEntity(packetId)!!
        }

        return packetEntity
    }

    /**
     * A packet id with no row is ignored without error.
     */
    fun markFailedAttempt(packetId: String, failedReason: String?) {
        val packet = packetDao.getEntity(packetId)
        packet?.apply {
            lastFailedAttemptReason = failedReason
            failedAttempts++
            packetDao.updateEntity(this)
        }
    }

    fun isPacketActive(cpAccount: CPAccountEntity): Boolean {
        val packetEntity = packetDao.getEntity(cpAccount.packetId)
        // CLOSED still counts as active. A missing packet gives false.
        return packetEntity?.syncStatus == PacketStatus.OPENED || packetEntity?.syncStatus == PacketStatus.CLOSED
    }

    fun getPackets(statuses: List<PacketStatus>): List<PacketEntity> {
        metadataConsents = ArrayList()
        val packetEntities = packetDao.retrieveAllPackets(statuses).orEmpty()
        // Keyed by object identity, so two account copies with equal content keep separate entries
        // and each lookup finds the exact copy made below.
        val rawAccountIdentifiers = IdentityHashMap<Any, String>()
        packetEntities.forEach { packet ->
            packet.cpAccounts = cpAccountDao.getCPAccountBioData(packet.packetId).orEmpty().filterNotNull().map { bioData ->
                bioData.copy(accountIdentifier = contentCryptoService.encrypt(bioData.accountIdentifier),
                    privateGuid = bioData.privateGuid?.let {
                        contentCryptoService.encrypt(
                            it
                        )
                    },
                    biometricData = bioData.biometricData.map {
                        it.copy(hash = it.hash?.let { data ->
                            contentCryptoService.encryptData(
                                data
                            )
                        })
                    },
                    cpCardDetails = bioData.cpCardDetails.map { cpCardEntity ->
                        cpCardEntity.copy(
                            consumerDeviceId = contentCryptoService.encrypt(cpCardEntity.consumerDeviceId),
                            consumerDeviceNumber = contentCryptoService.encrypt(cpCardEntity.consumerDeviceNumber)
                        )
                    }, cpQrDetails = bioData.cpQrDetails.map { cpQrDetail ->
                        cpQrDetail.copy(
                            consumerDeviceNumber = contentCryptoService.encrypt(cpQrDetail.consumerDeviceNumber)
                        )
                    }).also { rawAccountIdentifiers[it] = bioData.accountIdentifier }
            }.toMutableList()
            // Null rows are dropped; a null consumerDeviceId stays null instead of being
            // encrypted.
            packet.localBlacklistedCards =
                localBlacklistCardDao.getByIds(packet.localBlacklistedCardList).filterNotNull().map {
                    it.copy(
                        consumerDeviceId = it.consumerDeviceId?.let { card -> contentCryptoService.encrypt(card) },
                        consumerDeviceNumber = contentCryptoService.encrypt(it.consumerDeviceNumber)
                    )
                }.toMutableList()
            packet.localBlacklistedQRS =
                localBlacklistQRDao.getByIds(packet.localBlacklistedQRList!!).filterNotNull().map {
                    it.copy(
                        consumerDeviceNumber = contentCryptoService.encrypt(it.consumerDeviceNumber)
                    )
                }.toMutableList()
        }
        // Runs after every packet's accounts are copied, and queries metadata with the plain
        // identifier; it falls back to the encrypted one only if the copy is absent from the map.
        packetEntities.forEach { packet ->
            packet.cpAccounts.forEach { account ->
                account.metadata =
                    cpAccountMetadataDao.getCPAccountMetadataConsentsData(rawAccountIdentifiers[account] ?: account.accountIdentifier)
                        .orEmpty().map {
                            // Only rId is encrypted; the program GUID, consent and role pass
                            // through unchanged.
                            MetadataConsentsRIDPIIData(
                                programGuid = it.metadata.programGUID,
                                biometricConsent = it.consent,
                                rId = contentCryptoService.encrypt(it.metadata.rId),
                                role = it.pii
                            )
                        }
            }
        }
        return packetEntities
    }

    fun getPacket(packetType: PacketType): PacketEntity {
        // CACHED and TEMP map to fixed ids, so each has a single shared row; LOCAL uses the capped
        // rotation.
        val packetId = when (packetType) {
            PacketType.CACHED -> "CACHED_PACKET"
            PacketType.TEMP -> "TEMP_PACKET"
            PacketType.LOCAL -> return getOrCreateLocalPacket()
        }
        return getOrCreatePacket(packetId)
    }

    private fun getOrCreatePacket(packetId: String): PacketEntity {
        var packetEntity = packetDao.getEntity(packetId)
        // On first use the row is inserted already marked SUCCESS with the current time as
        // syncedAt; later calls return the stored row unchanged.
        if (packetEntity == null) {
            val packet = PacketEntity().apply {
                this.packetId = packetId
                syncStatus = PacketStatus.SUCCESS
                syncedAt = OffsetDateTime.now()
            }

            packetEntity = packetDao.getEntity(insertPacket(packet))
        }
        return packetEntity!!
    }

    companion object {}

    enum class PacketType {
        CACHED, TEMP, LOCAL
    }
}
