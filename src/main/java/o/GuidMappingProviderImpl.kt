/*
 * Resolves numeric ids to GUIDs for a modality and vendor from two stores: a local bio-user DAO
 * and a remote id-mapping DAO. On both paths, each stored GUID is decrypted with that store's
 * contentCryptoService before being paired with its id as IdToGuid.
 */
package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.similarity_search.data.model.IdToGuid
import com.sylatix.similarity_search.external.GuidMappingProvider
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

class GuidMappingProviderImpl(
    private val mLocalBioDataSource: BioUserDataService,
    private val mIdMappingDataSource: IdMappingStore
) : GuidMappingProvider {

    override fun getLocalGUIDs(idsInFile: List<Int>, modality: Modality, vendor: Vendor): List<IdToGuid> {
        // The ids are widened to Long. The modality goes to the DAO as a type name: subtypes
        // palm_0 and palm_1 become right and left palm, and any other subtype becomes face. A null
        // result becomes an empty list.
        return mLocalBioDataSource.mLocalBioDataDao.getUserGUIDs(
            idsInFile.map { it.toLong() },
            when (modality.getNameWithSubtype()) {
                "palm_0" -> ResolvedModality(IIDAdvanceModalityType.PALM_RIGHT, modality.name)
                "palm_1" -> ResolvedModality(IIDAdvanceModalityType.PALM_LEFT, modality.name)
                else -> ResolvedModality(IIDAdvanceModalityType.FACE, modality.name)
            }.type.name,
            vendor.name
        ).orEmpty().map { RemoteIdToGuid(it.remoteId, mLocalBioDataSource.contentCryptoService.decryptAes(it.guid)) }
            .map { IdToGuid(it.remoteId, it.guid) }
    }

    override fun getRemoteGUIDs(partNumber: Int, groupID: String, idsInFile: List<Int>, modality: Modality, vendor: Vendor): List<IdToGuid> {
        // Here the raw subtype name and Int ids go straight to the DAO, narrowed by partNumber and
        // groupID.
        return mIdMappingDataSource.mIdMappingDao.getGuids(partNumber, idsInFile, modality.getNameWithSubtype(), vendor.name, groupID).map {
            RemoteIdToGuid(it.remoteId, mIdMappingDataSource.contentCryptoService.decryptAes(it.guid))
        }.map { IdToGuid(it.remoteId, it.guid) }
    }
}
