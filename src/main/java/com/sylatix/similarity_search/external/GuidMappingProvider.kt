package com.sylatix.similarity_search.external

import com.sylatix.similarity_search.data.model.IdToGuid
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

/**
 * Interface for the GUID provider.
 * Each GUID provider must implement the following APIs.
 * GUIDs can be any unique identifier for each registered or stored embedding.
 */
interface GuidMappingProvider {
    /**
     * Get GUIDs for each Id found in the local index.
     *
     * @param idsInFile The list of ids to be mapped.
     * @param modality The modality whose GUID map is to be used.
     * @param vendor The vendor whose GUID map is to be used.
     * @return A list of IdToGuid objects containing the mapped ids and GUIDs.
     */
    fun getLocalGUIDs(
        idsInFile: List<Int>,
        modality: Modality,
        vendor: Vendor
    ): List<IdToGuid>

    /**
     * Get GUIDs for each Id found in a remote index part.
     *
     * @param partNumber The part number of the remote index.
     * @param groupID The group ID of the remote index.
     * @param idsInFile The list of ids to be mapped.
     * @param modality The modality whose GUID map is to be used.
     * @param vendor The vendor whose GUID map is to be used.
     * @return A list of IdToGuid objects containing the mapped ids and GUIDs.
     */
    fun getRemoteGUIDs(
        partNumber: Int,
        groupID: String,
        idsInFile: List<Int>,
        modality: Modality,
        vendor: Vendor
    ): List<IdToGuid>
}
