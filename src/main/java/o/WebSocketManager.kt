/*
 * Reads and writes stored entities through their DAOs so that chosen fields are encrypted at rest
 * and plain in memory, using ContentCryptoService for both directions. Each adapter passes its DAO
 * to EntityAdapter, then overrides reads, inserts and updates so that entities go through private
 * encrypt or decrypt helpers. Lookups by a protected field encrypt the search value first, so it
 * is compared against the stored encrypted column. Listener keeps an update-check response as Gson
 * JSON in a single secure settings string and rebuilds it on load.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.CPAccountMetadataDao
import com.sylatix.compass.data.datasource.local.dao.CPCardDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.google.gson.Gson
import com.google.gson.JsonNull

class WebSocketManager(val auxiliaryConfigDataDao: AuxiliaryConfigDataDao, val contentCryptoService: ContentCryptoService) :
    EntityAdapter<AuxiliaryConfigDataEntity>(auxiliaryConfigDataDao) {

    fun getConfig(configId: String): AuxiliaryConfigDataEntity? {
        // A missing row stays null; otherwise a new entity is built with token and data decrypted,
        // while id and configId are copied as they are.
        return auxiliaryConfigDataDao.getByConfigId(configId)?.let { decryptEntity(it) }
    }

    private fun decryptEntity(ixq: AuxiliaryConfigDataEntity): AuxiliaryConfigDataEntity {
        return AuxiliaryConfigDataEntity(
            ixq.id,
            ixq.configId,
            contentCryptoService.decrypt(ixq.token),
            contentCryptoService.decrypt(ixq.data)
        )
    }

    /**
     * Only accountIdentifier and rId are held encrypted; copy() carries every other field across
     * unchanged, and the caller's entity is never modified.
     */
    class CpAccountMetadataAdapter(private val dao: CPAccountMetadataDao, private val contentCryptoService: ContentCryptoService) :
        EntityAdapter<CPAccountMetaDataEntity>(dao) {

        override fun getById(id: Long): CPAccountMetaDataEntity? {
            return dao.getEntity(id)?.let { decryptEntity(it) }
        }

        override fun insert(entity: CPAccountMetaDataEntity): Long {
            return dao.insertEntity(encryptEntity(entity))
        }

        override fun update(entity: CPAccountMetaDataEntity): Int {
            return dao.updateEntity(encryptEntity(entity))
        }

        fun getByCpAccountIdAndProgramGuid(
            cpAccountId: String,
            programGuid: String
        ): CPAccountMetaDataEntity? {
            // Only the account id is encrypted here; programGuid is matched exactly as passed, so
            // it must be stored unencrypted for the lookup to find the row.
            val fromCPAccountIdAndProgramGuid = dao.getMetadataFromCPAccountIdAndProgramGuid(
                contentCryptoService.encrypt(cpAccountId),
                programGuid
            )
            if (fromCPAccountIdAndProgramGuid != null) return decryptEntity(fromCPAccountIdAndProgramGuid)
            return null
        }

        fun getByRId(
            rId: String
        ): CPAccountMetaDataEntity? {
            val entity = dao.getEntityByrId(contentCryptoService.encrypt(rId))
            entity?.let {
                return decryptEntity(entity)
            }
            return null
        }

        fun getAllByCpAccountId(cpAccountId: String): List<CPAccountMetaDataEntity> {
            // A null list from the DAO is treated as empty, so callers always get a list, with
            // each row decrypted one by one.
            return dao.getMetaDataListFromCPAccountId(contentCryptoService.encrypt(cpAccountId))
                .orEmpty().map { decryptEntity(it) }
        }

        private fun decryptEntity(entity: CPAccountMetaDataEntity): CPAccountMetaDataEntity {
            return entity.copy(
                accountIdentifier = contentCryptoService.decrypt(entity.accountIdentifier),
                rId = contentCryptoService.decrypt(entity.rId)
            )
        }

        private fun encryptEntity(entity: CPAccountMetaDataEntity): CPAccountMetaDataEntity {
            return entity.copy(
                accountIdentifier = contentCryptoService.encrypt(entity.accountIdentifier),
                rId = contentCryptoService.encrypt(entity.rId)
            )
        }

    }

    /**
     * Card rows keep consumerDeviceId, consumerDeviceNumber and accountIdentifier encrypted; every
     * read path funnels through decryptEntity and every write path through encryptEntity.
     */
    class CpCardAdapter(
        val cpCardDao: CPCardDao,
        val contentCryptoService: ContentCryptoService
    ) :
        EntityAdapter<CPCardEntity>(cpCardDao) {
        override fun getById(id: Long): CPCardEntity? {
            // decryptEntity accepts null, so a missing row returns null without any call to the
            // crypto service.
            return decryptEntity(cpCardDao.getEntity(id))
        }

        override fun insert(entity: CPCardEntity): Long {
            return cpCardDao.insertEntity(encryptEntity(entity))
        }

        override fun update(entity: CPCardEntity): Int {
            return cpCardDao.updateEntity(encryptEntity(entity))
        }

        fun getByConsumerDeviceId(consumerDeviceId: String): CPCardEntity? {
            return decryptEntity(cpCardDao.fetchCPCard(contentCryptoService.encrypt(consumerDeviceId)))
        }

        fun getByConsumerDeviceNumber(consumerDeviceNumber: String): CPCardEntity? {
            return decryptEntity(
                cpCardDao.fetchCPCardByConsumerDeviceNumber(
                    contentCryptoService.encrypt(
                        consumerDeviceNumber
                    )
                )
            )
        }

        /**
         * The status value is written as given; only the serial number is encrypted, so that it
         * matches the stored column.
         */
        fun updateCardStatus(status: CardStatusEntity, serialNumber: String) {
            cpCardDao.updateCardStatus(status, contentCryptoService.encrypt(serialNumber))
        }

        /**
         * Public, unlike the account adapter's helper, so other code can decrypt a card row
         * fetched straight from the DAO.
         */
        fun decryptEntity(entity: CPCardEntity?): CPCardEntity? {
            entity?.let {
                return entity.copy(
                    consumerDeviceId = contentCryptoService.decrypt(entity.consumerDeviceId),
                    consumerDeviceNumber = contentCryptoService.decrypt(entity.consumerDeviceNumber),
                    accountIdentifier = contentCryptoService.decrypt(entity.accountIdentifier)
                )
            }
            return null
        }

        fun encryptEntity(entity: CPCardEntity): CPCardEntity {
            return entity.copy(
                consumerDeviceId = contentCryptoService.encrypt(entity.consumerDeviceId),
                consumerDeviceNumber = contentCryptoService.encrypt(entity.consumerDeviceNumber),
                accountIdentifier = contentCryptoService.encrypt(entity.accountIdentifier)
            )
        }

    }

    interface ResponseStore {
        fun saveResponse(response: CPKUpdateCheckResponse)

        fun loadResponse(): CPKUpdateCheckResponse
    }

    /**
     * Holds at most one saved response at a time, because each save overwrites the same
     * cpkUpdateStatus setting.
     */
    class Listener(private val secureStorageService: SecureSettingsStore) :
        ResponseStore {

        override fun saveResponse(response: CPKUpdateCheckResponse) {
            val serializer = Gson()
            var str = if (response == null) {
                serializer.toJson(JsonNull.INSTANCE)
            } else {
                // Passing the runtime class lets Gson serialize the fields of the object's actual
                // type.
                serializer.toJson(response, response.javaClass)
            }
            secureStorageService.cpkUpdateStatus = str
        }

        override fun loadResponse(): CPKUpdateCheckResponse {
            val text = secureStorageService.cpkUpdateStatus
            // An empty setting means nothing has been saved yet, so a built-in default response is
            // returned instead of parsing the text.
            return if (text.length > 0) {
                Gson().fromJson(text, CPKUpdateCheckResponse::class.java)
            } else CPKUpdateCheckResponse(
                updates = CpkUpdates(versionName = "2.6.6", backwardCompatibleVersionName = "2.6.6", cpkDownloadURL = "")
            )
        }

    }
}
