/*
 * Groups local stores that sit between callers and DAOs, most of them passing values through
 * ContentCryptoService so that text fields are saved encrypted and returned as plaintext on read.
 * Command stages encrypted profile packets and gives each a packet id built from its row id.
 * AccountStore spreads one account over four DAOs, all keyed by the encrypted account identifier.
 * Response tracks report packet sync status, Status saves an upload token, and
 * SvaDataIntegrityKeyManager signs data with a keystore RSA key. A lookup by an encrypted value
 * only matches when encrypt gives the same output for the same input each time.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao
import com.sylatix.compass.data.datasource.local.dao.RemoteCPAccountDao
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.data.model.CPCardData
import com.sylatix.compass.data.datasource.local.dao.ReportPacketDao
import com.sylatix.compass.data.datasource.local.entity.ReportPacketEntity
import com.sylatix.compass.data.model.service.request.PacketStatus
import com.sylatix.compass.data.datasource.local.dao.UploadLogFileDao
import com.sylatix.compass.data.datasource.local.entity.UploadLogFileEntity
import android.security.keystore.KeyPermanentlyInvalidatedException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.UnrecoverableKeyException

/**
 * The outer class only holds the DAO passed in; the nested classes are not inner classes, so they
 * cannot reach it and are built on their own.
 */
class WebSocketMessage(inclusiveIdMetricBatchDao: InclusiveIdMetricBatchDao) {
    val inclusiveIdMetricBatchDao: InclusiveIdMetricBatchDao = inclusiveIdMetricBatchDao

    /**
     * Stores profile packets through ProfileStageStore; mDeviceConfigDataSource is read only to
     * build the packet id.
     */
    class Command(
        val dao: ProfileStageStore,
        mDeviceConfigDataSource: IssuerName,
        contentCryptoService: ContentCryptoService
    ) : BaseStore<ProfilePacketEntity>(dao) {
        private val mDeviceConfigDataSource: IssuerName = mDeviceConfigDataSource
        private val contentCryptoService: ContentCryptoService = contentCryptoService
        /**
         * Saves twice: the first insert yields the row id needed for id and packetId, and update
         * then writes them back. An empty packetId is replaced, e.g. alias device id A1 and row id
         * 7 give STAGE_A1_7; a null device config entity makes the middle part the text null. A
         * non-empty packetId is kept.
         */
        override fun insert(channel: ProfilePacketEntity): Long {
            val id = super.insert(channel)
            channel.packetId = if ((channel.packetId.isEmpty()
                )
            ) STAGE_PREFIX + mDeviceConfigDataSource.dao.getEntity()?.aliasDeviceId.toString() + "_" + id else
                channel.packetId
            channel.id = id
            update(channel)
            return id
        }

        /**
         * Encrypts the raw profile text before storing and goes through the overriding insert, so
         * the packet id is set; the !! throws if the row cannot then be read back by its id.
         */
        fun insertAndGet(profileData: String): ProfilePacketEntity {
            val channel = ProfilePacketEntity(contentCryptoService.encrypt(profileData))
            val id = insert(channel)
            return dao.getById(id)!!
        }

        fun deleteByPacketId(packetId: String) {
            dao.deleteByPacketId(packetId)
        }

        fun getByPacketId(packetId: String): ProfilePacketEntity? {
            return dao.getByPacketId(packetId)
        }

        companion object {
            private val STAGE_PREFIX: String = "STAGE_"
        }
    }

    /**
     * Callers pass and get plaintext; the account row, metadata channels, cards and consumer
     * device QR info are linked by the encrypted account identifier.
     */
    class AccountStore(
        val remoteDao: RemoteCPAccountDao,
        val remoteCPMetadataDao: RemoteCPMetaDataDao,
        val remoteCpCardDataDao: RemoteCpCardDao,
        val remoteCpConsumerDeviceInfoDao: RemoteCpConsumerDeviceInfoDao,
        val contentCryptoService: ContentCryptoService
    ) : BaseStore<RemoteCPAccountEntity>(remoteDao) {
        /**
         * The account row is saved through copy with an encrypted identifier, so the caller's
         * entity is left unchanged. Child rows get id 0 and encrypt the plaintext identifier
         * themselves, with metadata going through encryptChannel. The !! on the QR number and
         * status throws on a null entry after the account, metadata and card rows are already
         * written. Only the account row id is returned.
         */
        override fun insert(entity: RemoteCPAccountEntity): Long {
            val rowId = remoteDao.insertEntity(
                entity.copy(accountIdentifier = contentCryptoService.encrypt(entity.accountIdentifier))
            )
            remoteCPMetadataDao.insertAll(entity.metadata.map { meta ->
                encryptChannel(
                    RemoteCPMetaDataEntity(
                        0,
                        entity.accountIdentifier,
                        meta.rid,
                        meta.role
                    )
                )
            })
            remoteCpCardDataDao.insertAll(entity.consumerDeviceIdCards.map {
                RemoteCpCardEntity(
                    0,
                    contentCryptoService.encrypt(entity.accountIdentifier),
                    contentCryptoService.encrypt(it.consumerDeviceId),
                    contentCryptoService.encrypt(it.consumerDeviceNumber),
                    it.cardStatus
                )
            })
            remoteCpConsumerDeviceInfoDao.insertAll(entity.consumerDeviceIdQrs.map {
                RemoteCpConsumerDeviceInfoEntity(
                    0,
                    contentCryptoService.encrypt(it.consumerDeviceNumber!!),
                    it.status!!,
                    contentCryptoService.encrypt(entity.accountIdentifier)
                )
            })

            return rowId
        }

        /**
         * Reverses encryptChannel: decrypts the account identifier and rid and keeps id and role.
         */
        private fun decryptChannel(channel: RemoteCPMetaDataEntity): RemoteCPMetaDataEntity {
            return RemoteCPMetaDataEntity(
                channel.id,
                contentCryptoService.decrypt(channel.accountIdentifier),
                contentCryptoService.decrypt(channel.rid),
                channel.role
            )
        }

        /**
         * Fills metadata and consumerDeviceIdCards in place from the child tables, found by
         * encrypting the entity's identifier again, so the entity must already hold a plaintext
         * identifier. Cards become CPCardData, which drops their id and account identifier. A null
         * entity is returned as null.
         */
        fun decryptEntity(entity: RemoteCPAccountEntity?): RemoteCPAccountEntity? {
            if (entity != null) {
                entity.metadata = remoteCPMetadataDao.getAllByAccountId(contentCryptoService.encrypt(entity.accountIdentifier))
                    .map { channel ->
                        decryptChannel(channel).run {
                            RemoteCPMetaDataEntity(id, accountIdentifier, rid, role)
                        }
                    }
                entity.consumerDeviceIdCards =
                    remoteCpCardDataDao.getByAccountId(contentCryptoService.encrypt(entity.accountIdentifier)).map { cardData ->
                        RemoteCpCardEntity(
                            cardData.id,
                            contentCryptoService.decrypt(cardData.accountIdentifier),
                            contentCryptoService.decrypt(cardData.consumerDeviceId),
                            contentCryptoService.decrypt(cardData.consumerDeviceNumber),
                            cardData.cardStatus
                        ).run { CPCardData(consumerDeviceId, consumerDeviceNumber, cardStatus) }
                    }
            }
            return entity
        }

        /**
         * The rid is encrypted for the lookup and the matching row is decrypted; the result is
         * null when no channel has that rid.
         */
        fun getChannelById(rId: String): RemoteCPMetaDataEntity? {
            return remoteCPMetadataDao.getById(contentCryptoService.encrypt(rId))?.run { decryptChannel(this) }
        }

        /**
         * Updates the account row with an encrypted identifier and then passes metadata to
         * insertAll. Cards and QR info are first deleted by the encrypted identifier and then
         * inserted again, so each of those lists is replaced by the one given. Returns the count
         * from updateEntity.
         */
        override fun update(entity: RemoteCPAccountEntity): Int {
            val updated = remoteDao.updateEntity(
                entity.copy(accountIdentifier = contentCryptoService.encrypt(entity.accountIdentifier))
            )
            remoteCPMetadataDao.insertAll(entity.metadata.map { meta ->
                encryptChannel(
                    RemoteCPMetaDataEntity(
                        0,
                        entity.accountIdentifier,
                        meta.rid,
                        meta.role
                    )
                )
            })

            // The delete must run before insertAll, or the old cards would stay next to the new
            // ones.
            remoteCpCardDataDao.deleteByAccountId(contentCryptoService.encrypt(entity.accountIdentifier))
            remoteCpCardDataDao.insertAll(entity.consumerDeviceIdCards.map {
                RemoteCpCardEntity(
                    0,
                    contentCryptoService.encrypt(entity.accountIdentifier),
                    contentCryptoService.encrypt(it.consumerDeviceId),
                    contentCryptoService.encrypt(it.consumerDeviceNumber),
                    it.cardStatus
                )
            })

            remoteCpConsumerDeviceInfoDao.deleteByAccountId(contentCryptoService.encrypt(entity.accountIdentifier))
            remoteCpConsumerDeviceInfoDao.insertAll(entity.consumerDeviceIdQrs.map {
                RemoteCpConsumerDeviceInfoEntity(
                    0,
                    contentCryptoService.encrypt(it.consumerDeviceNumber!!),
                    it.status!!,
                    contentCryptoService.encrypt(entity.accountIdentifier)
                )
            })
            return updated
        }

        /**
         * The metadata row's account identifier is already encrypted, so it goes to the account
         * lookup as it is, and only the returned identifier is decrypted. The result is null when
         * either the rid or the account is missing.
         */
        fun getEntityByRid(rID: String): RemoteCPAccountEntity? {
            val metadataEntity = remoteCPMetadataDao.getById(contentCryptoService.encrypt(rID))

            return (metadataEntity?.accountIdentifier)?.let {
                remoteDao.getEntityByAccountIdentifier(it)
                    ?.run { copy(accountIdentifier = contentCryptoService.decrypt(accountIdentifier)) }
            }
        }

        /**
         * The identifier is encrypted for the query and each channel is decrypted; no match gives
         * an empty list.
         */
        fun getChannelsByAccountId(cpAccountId: String): List<RemoteCPMetaDataEntity> {
            return remoteCPMetadataDao.getAllByAccountId(contentCryptoService.encrypt(cpAccountId))
                .map { decryptChannel(it) }
        }

        /**
         * Encrypts the account identifier and rid so they equal the encrypted keys used by the
         * lookups; id and role stay as they are.
         */
        private fun encryptChannel(channel: RemoteCPMetaDataEntity): RemoteCPMetaDataEntity {
            return RemoteCPMetaDataEntity(
                channel.id,
                contentCryptoService.encrypt(channel.accountIdentifier),
                contentCryptoService.encrypt(channel.rid),
                channel.role
            )
        }

        /**
         * Returns only the account row with a plaintext identifier; the child lists are not filled
         * here, so pass the result to decryptEntity to get them.
         */
        fun getEntity(accountId: String): RemoteCPAccountEntity? {
            return remoteDao.getEntityByAccountIdentifier(contentCryptoService.encrypt(accountId))?.run {
                copy(
                    accountIdentifier = contentCryptoService.decrypt(
                        accountIdentifier
                    )
                )
            }
        }
    }

    /**
     * Base for stores of entries of type T, with packet bookkeeping done through reportPacketDao.
     */
    abstract class Response<T>(
        private val dao: CommonDao<T>,
        val reportPacketDao: ReportPacketDao,
        kernelConfiguration: KernelConfiguration
    ) :
        BaseStore<T>(dao) {
        /**
         * Holds kernelConfiguration.maxEntriesInReportPacket, read once at construction and
         * returned by currentVersion.
         */
        private val version: Int

        init {
            this.version = kernelConfiguration.maxEntriesInReportPacket
        }

        fun currentVersion(): Int {
            return version
        }

        /**
         * Each read writes first: updatePacketStatus is called with OPENED and CLOSED, then
         * packets in CLOSED or FAILED status are returned, or an empty list when the DAO gives
         * null. Reading this property therefore changes stored statuses.
         */
        val allPackets: List<ReportPacketEntity>
            get() {
                reportPacketDao.updatePacketStatus(PacketStatus.OPENED.toString(), PacketStatus.CLOSED.toString())
                return reportPacketDao.retrieveAllPackets(arrayListOf(PacketStatus.CLOSED, PacketStatus.FAILED)).orEmpty()
            }

        /**
         * Does nothing when no packet has this id; the status is stored as the enum's toString
         * text.
         */
        fun setSyncStatus(packetId: String, updatedStatus: PacketStatus) {
            reportPacketDao.getEntity(packetId)?.let {
                it.syncStatus = updatedStatus.toString()
                reportPacketDao.updateEntity(it)
            }
        }

        fun markFailed(packetId: String) {
            reportPacketDao.getEntity(packetId)?.let {
                // Counts the attempt and sets FAILED, so the packet is returned by allPackets
                // again; unknown ids are ignored.
                it.failedAttempts++
                it.syncStatus = PacketStatus.FAILED.toString()
                reportPacketDao.updateEntity(it)
            }
        }
    }

    /**
     * Upload log file store whose token goes to secure settings, not to the DAO.
     */
    class Status(
        val uploadLogFileDao: UploadLogFileDao,
        val secureStorageService: SecureSettingsStore
    ) : BaseStore<UploadLogFileEntity>(uploadLogFileDao) {
        fun saveToken(token: String) {
            secureStorageService.uploadLogFileTokenKey = token
        }
    }

    /**
     * Each method appends -SVA to the alias it is given, so callers pass the bare alias and every
     * key lives under its suffixed name.
     */
    class SvaDataIntegrityKeyManager(val keyManager: AndroidKeyStoreManager) {
        @Throws(
            InvalidAlgorithmParameterException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            NoSuchProviderException::class
        )
        fun createKey(uniqueKey: String) {
            // Creates a 2048-bit key pair only when the suffixed alias is absent, so repeated
            // calls keep the existing key.
            keyManager.createKeyPairIfAbsent(uniqueKey + KEY_GENERATION_SUFFIX, 2048)
        }

        fun getPublicKey(uniqueKey: String): PublicKey {
            // The !! throws when no key exists for the alias, so call createKey or check hasKey
            // first.
            return keyManager.getPublicKey(uniqueKey + KEY_GENERATION_SUFFIX)!!
        }

        @Throws(KeyStoreException::class)
        fun hasKey(uniqueKey: String): Boolean {
            return keyManager.keyStore.containsAlias(uniqueKey + KEY_GENERATION_SUFFIX)
        }

        @Throws(
            InvalidKeyException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class,
            SignatureException::class,
            UnrecoverableKeyException::class
        )
        /**
         * Takes the alias without the suffix and returns the signature in Base64.
         */
        fun sign(cryptogram: ByteArray, alias: String): String {
            try {
                // Signs the whole cryptogram with SHA256withRSA, using the private key stored
                // under the suffixed alias.
                val signature = Signature.getInstance("SHA256withRSA")
                signature.initSign(keyManager.getPrivateKey(alias + KEY_GENERATION_SUFFIX))
                signature.update(cryptogram)
                val sign = signature.sign()
                return EncodingUtils.encodeToString(sign)
            } catch (e: KeyPermanentlyInvalidatedException) {
                Logger.log(LOG_TAG, e.message, e)
                throw e
            } catch (e: Exception) {
                Logger.log(LOG_TAG, e.message, e)
                throw e
            }
        }

        companion object {
            private val KEY_GENERATION_SUFFIX: String = "-SVA"
            private val LOG_TAG: String = "SVADataIntegrityKeyManager"
        }
    }
}
