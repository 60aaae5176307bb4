/*
 * Collects local biometric entries for the given packet ids and asks the biometric service to
 * invalidate their hash ids, one call per modality and vendor. For each packet, its account bio
 * data records yield private guids, which are decrypted, encrypted again with the local bio data
 * source's crypto service, and used to load and decrypt local bio data entities. Their hash ids
 * are grouped in insertion order and handed to invalidateIndexes, which stops at the first failed
 * call. Any exception along the way, including an unknown modality name, becomes an ERROR
 * BaseResponse carrying the exception message.
 */
package o

import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.base.ResponseStatus.ERROR
import com.sylatix.compass.base.ResponseStatus.SUCCESS
import com.sylatix.compass.data.datasource.local.PacketDataSource
import com.sylatix.compass.data.datasource.local.dao.LocalBioDataDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountMetadataBioData
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

class DiscardedPacketProcessor internal constructor(
    val packetDataSource: PacketDataSource,
    private val biometricSDK: ServerDataSource,
    private val packetIds: List<String>
) {

   suspend  fun discardPackets(): BaseResponse {
        try {
            Logger.write(TAG, "Processing packet data")
            // Groups the hash ids of the packets' local bio data by modality and vendor
            val invalidateInput = LinkedHashMap<ModalityVendorKey<String?, String?>, ArrayList<Int>>()
            for (packetId in packetIds) {
                // Records that are null, or have no privateGuid, map to null here and are dropped
                // by filterNotNull below.
                val privateGuids = packetDataSource.cpAccountDao.getCPAccountBioData(packetId).orEmpty()
                    .map { bioData: CPAccountMetadataBioData? ->
                        bioData?.privateGuid?.let { packetDataSource.contentCryptoService.decrypt(it) }
                    }
                val localBioDataSource = packetDataSource.localBioDataSource
                val localBioDataDao: LocalBioDataDao = localBioDataSource.mLocalBioDataDao
                // The DAO query is given guids encrypted with the local source's crypto service,
                // not the decrypted values.
                val storedGuids = privateGuids.filterNotNull().map { localBioDataSource.contentCryptoService.encrypt(it) }
                val bioDataEntities = localBioDataDao.getEntitiesFromPrivateGuids(storedGuids).orEmpty()
                    .map { entity: LocalBioDataEntity -> localBioDataSource.decryptEntity(entity) }
                for (entity in bioDataEntities) {
                    val modalityVendorKey = ModalityVendorKey<String?, String?>(entity.modality, entity.vendor)
                    // A key gets its list even when the entity has no hash id, so a group can
                    // reach invalidateIds with an empty list.
                    if (!invalidateInput.containsKey(modalityVendorKey)) {
                        invalidateInput[modalityVendorKey] = ArrayList()
                    }
                    entity.hashId?.let { hashId -> invalidateInput[modalityVendorKey]?.add(hashId.toInt()) }
                }
            }
            val deleteIndexResponse= invalidateIndexes(invalidateInput)
            val baseResponse = BaseResponse()
            // The failure message from invalidateIndexes is always an empty string, so an ERROR
            // from this branch has an empty message.
            if(!deleteIndexResponse?.first!!){
                baseResponse.responseStatus= ERROR
                baseResponse.message = deleteIndexResponse.second
            }else {
                baseResponse.responseStatus = SUCCESS
            }
            return baseResponse
        }
        catch (exception : Exception){
            Logger.write(TAG,"Got exception while discarding packets",exception)
            val baseResponse = BaseResponse()
            baseResponse.responseStatus = ERROR
            // A null exception message becomes the text "null" through toString.
            baseResponse.message = exception.message.toString()
            return baseResponse
        }
    }

   /**
    * Sends each group with non-null modality and vendor to invalidateIds, skipping the others. It
    * returns false on the first ApiResult.Error, so earlier groups stay invalidated and later ones
    * are never sent. Only when no call fails does it return true.
    */
   private suspend fun invalidateIndexes(invalidateInput: Map<ModalityVendorKey<String?, String?>, ArrayList<Int>>) : Pair<Boolean, String> {
        invalidateInput.forEach { (modalityVendorKey, hashIds) ->
            if (modalityVendorKey.modality != null && modalityVendorKey.vendor != null) {
                // valueOf throws for a modality string that is not an IIDAdvanceModalityType name,
                // and that exception is caught in discardPackets.
                val iidModalityType = IIDAdvanceModalityType.valueOf(modalityVendorKey.modality!!)
                val resolution = Resolution(iidModalityType, modalityVendorKey.vendor!!)
                val result = biometricSDK.invalidateIds(modalityVendorKey.vendor!!, hashIds, resolution)
                when (result) {
                    is ApiResult.Error -> {
                        val errorCode = result.error.code()
                        Logger.log(TAG, "Invalidating index failed for $modalityVendorKey with $hashIds with error : $errorCode")
                        return Pair(false, "")
                    }
                    else -> {}
                }
            }
        }
        return Pair(true, "")
    }

    companion object {
        private const val TAG = "PacketDataProcessor"
    }
}
