/*
 * Builds one LocalBioDataEntity for each biometric sample present in a BioDataModel (face, left
 * palm, right palm). It stores each one through LocalBioDataDao, with its hash encrypted by
 * encryptData and its guid by encryptAes, and reports the insert ids. The two readers go the other
 * way: they fetch rows by an encrypted private guid or by a plain bioTokenVaultId. Each row then
 * passes through decryptEntity, so callers get back plain hash and guid values.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.LocalBioDataDao
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

class BioUserDataService(
    val mLocalBioDataDao: LocalBioDataDao,
    val contentCryptoService: ContentCryptoService
) {

    /**
     * When guid is null nothing is built or stored, and all three ids come back null. For example,
     * with a face and a right palm but no left palm, faceId and rightPalmId get their insert ids
     * and leftPalmId stays null.
     */
    fun saveBioData(bioData: BioDataModel): PersonalizationResult {
        val personalizationEntities = mutableListOf<LocalBioDataEntity?>()
        var faceRecord: LocalBioDataEntity? = null
        var leftPalmRecord: LocalBioDataEntity? = null
        var rightPalmRecord: LocalBioDataEntity? = null
        with(bioData) {
            guid?.let { guid ->
                faceRecord = faceModel?.run {
                    LocalBioDataEntity(
                        vendor = vendor,
                        modality = IIDAdvanceModalityType.FACE.name,
                        hash = hash,
                        guid = guid,
                        bioTokenVaultId = bioTokenVaultId ?: throw NullPointerException(),
                    )
                }?.also { faceEntity ->
                    personalizationEntities.add(faceEntity)
                }

                // Unlike the face record, vendor and hash must be non-null here. A null vendor,
                // hash or bioTokenVaultId in any sample throws before the insert loop starts, so
                // no row at all is written.
                leftPalmRecord = leftPalm?.run {
                    LocalBioDataEntity(
                        vendor = vendor!!,
                        modality = IIDAdvanceModalityType.PALM_LEFT.name,
                        hash = hash!!,
                        guid = guid,
                        bioTokenVaultId = bioTokenVaultId ?: throw NullPointerException(),
                    )
                }?.also { leftPalmEntity ->
                    personalizationEntities.add(leftPalmEntity)
                }

                rightPalmRecord = rightPalm?.run {
                    LocalBioDataEntity(
                        vendor = vendor ?: throw NullPointerException(),
                        modality = IIDAdvanceModalityType.PALM_RIGHT.name,
                        hash = hash!!,
                        guid = guid,
                        bioTokenVaultId = bioTokenVaultId ?: throw NullPointerException(),
                    )
                }?.also { rightPalmEntity ->
                    personalizationEntities.add(rightPalmEntity)
                }

                personalizationEntities.forEach { entity ->
                    LogUtils.singleInfoLog(
                        "BioUserDataService",
                        "Collected Bio Data for modality type ${entity?.modality}"
                    )
                }

                personalizationEntities.forEach { entity ->
                    if (entity != null) {
                        // The encrypted copy is what goes to the database. The returned id is
                        // written into the plain entity, which is the same object held in
                        // faceRecord, leftPalmRecord or rightPalmRecord, so the result below can
                        // read it.
                        entity.hashId = mLocalBioDataDao.insert(
                            entity.copy(
                                hash = contentCryptoService.encryptData(entity.hash),
                                guid = contentCryptoService.encryptAes(entity.guid),
                            )
                        )
                        LogUtils.singleInfoLog(
                            "BioUserDataService",
                            "Bio data inserted (encrypted) with id ${entity.hashId} for modality type ${entity.modality}"
                        )
                    }
                }

            }
        }
        return PersonalizationResult(
            faceId = faceRecord?.hashId,
            leftPalmId = leftPalmRecord?.hashId,
            rightPalmId = rightPalmRecord?.hashId
        )
    }

    fun getBioDataByPrivateGuid(privateGuid: String): List<LocalBioDataEntity> {
        // Only rows whose stored guid equals encryptAes(privateGuid) match, so this lookup depends
        // on encryptAes giving the same output for the same input. A null DAO result becomes an
        // empty list.
        return mLocalBioDataDao.getEntitiesFromPrivateGuid(contentCryptoService.encryptAes(privateGuid)).orEmpty().map(::decryptEntity)
    }

    fun getBioDataByBioTokenVaultId(bioTokenVaultId: String): List<LocalBioDataEntity> {
        return mLocalBioDataDao.getEntitiesFromBioTokenVaultId(bioTokenVaultId).orEmpty().map(::decryptEntity)
    }

    /**
     * Reverses the encryption in saveBioData: the hash goes through decryptData and the guid
     * through decryptAes, while every other field is copied unchanged.
     */
    fun decryptEntity(localBioDataEntity: LocalBioDataEntity): LocalBioDataEntity {
        return localBioDataEntity.copy(
            hash = contentCryptoService.decryptData(localBioDataEntity.hash),
            guid = contentCryptoService.decryptAes(localBioDataEntity.guid)
        )
    }
}
