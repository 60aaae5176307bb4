package com.sylatix.similarity_search.external

import com.sylatix.similarity_search.data.model.ConfigData
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

/**
 * Interface for the index file provider.
 * Each index file provider must implement the following APIs.
 */
interface FileDataProvider {
    /**
     * Returns information about the index files that are stored locally.
     */
    fun getLocalIndexFileMetadata(
        modality: Modality,
        vendor: Vendor
    ): LocalIndexFileMetadata?

    /**
     * Returns information about the index files that are stored remotely.
     */
    fun getRemoteIndexFilesMetadata(
        modality: Modality,
        vendor: Vendor
    ): Array<RemoteIndexFileMetadata?>

    /**
     * Returns the config data for the [modality] and [vendor] inputs.
     */
    fun getConfigData(modality: Modality, vendor: Vendor): ConfigData?
}
