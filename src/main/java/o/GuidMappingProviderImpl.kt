package o

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.similarity_search.data.model.IdToGuid
import com.sylatix.similarity_search.external.GuidMappingProvider
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

class GuidMappingProviderImpl(
    private val mLocalBioDataSource: LocalBioDataSource,
    private val mIdMappingDataSource: IdMappingDataSource
) : GuidMappingProvider {

    override fun getLocalGUIDs(idsInFile: List<Int>, modality: Modality, vendor: Vendor): List<IdToGuid> {
        // IDs are widened to Long for the DAO. Only the resolved type's enum name is queried:
        // "palm_0" is right palm, "palm_1" is left palm, and every other modality falls back to
        // FACE.
        return mLocalBioDataSource.bioDataDao.getUserGUIDs(
            idsInFile.map { it.toLong() },
            when (modality.nameWithSubtype) {
                "palm_0" -> ResolvedModality(IIDAdvanceModalityType.PALM_RIGHT, modality.name)
                "palm_1" -> ResolvedModality(IIDAdvanceModalityType.PALM_LEFT, modality.name)
                else -> ResolvedModality(IIDAdvanceModalityType.FACE, modality.name)
            }.type.name,
            vendor.name
        ).map { LocalIdGuid(it.id, mLocalBioDataSource.guidConverter.convert(it.guid)) }
            .map { IdToGuid(it.id, it.guid) }
    }

    override fun getRemoteGUIDs(partNumber: Int, groupID: String, idsInFile: List<Int>, modality: Modality, vendor: Vendor): List<IdToGuid> {
        // Unlike the local lookup, this passes nameWithSubtype unmapped and the Int IDs as they
        // are. Each source converts GUIDs with its own converter.
        return mIdMappingDataSource.idMappingDao.getGuids(partNumber, idsInFile, modality.nameWithSubtype, vendor.name, groupID).map {
            RemoteIdGuid(it.id, mIdMappingDataSource.guidConverter.convert(it.guid))
        }.map { IdToGuid(it.id, it.guid) }
    }
}
