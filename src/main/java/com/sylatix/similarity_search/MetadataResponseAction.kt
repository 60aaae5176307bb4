/*
 * Stops the timing measurement for the given id with an empty LocalIndexRequestResult; the
 * metadata itself is not recorded.
 */
package com.sylatix.similarity_search

import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata

internal class MetadataResponseAction(
    private val service: TimedSearchFactory
) : (LocalIndexFileMetadata, String) -> Unit {
    override fun invoke(metadata: LocalIndexFileMetadata, id: String) {
        service.timeCollector.stopMeasurement(id, LocalIndexRequestResult())
    }
}
