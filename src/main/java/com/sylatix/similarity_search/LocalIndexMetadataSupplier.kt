package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

/**
 * Reads the local index file metadata for a modality and vendor from the host's FileDataProvider,
 * as the action of a timed search single.
 */
internal class LocalIndexMetadataSupplier(
    private val service: TimedSearchFactory,
    private val modality: Modality,
    private val vendor: Vendor
) : () -> Any? {
    override fun invoke(): Any? {
        return service.fileDataProvider.getLocalIndexFileMetadata(modality, vendor)
    }
}
