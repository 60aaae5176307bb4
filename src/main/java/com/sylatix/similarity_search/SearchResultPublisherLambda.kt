/*
 * Ends the timing that DistanceResultMappingLambda starts for a remote GUIDs request, reporting
 * the fetched IdToGuid list with the request's limit, index name, modality and vendor.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

/**
 * Stops the time measurement of a remote GUIDs request with its result.
 */
internal class SearchResultPublisherLambda constructor(private val publisher: MatchingDependencies, private val limit: Int, private val indexName: String, private val modality: Modality, private val vendor: Vendor) : (List<com.sylatix.similarity_search.data.model.IdToGuid?>, String) -> Unit {
    override fun invoke(result: List<com.sylatix.similarity_search.data.model.IdToGuid?>, id: String) {
        // The id selects the measurement to stop; modality goes as getNameWithSubtype() and vendor
        // as its name, while the start parameters take the objects.
        publisher.timeCollector.stopMeasurement(id, RemoteGuidsRequestResult(limit, indexName, modality.getNameWithSubtype(), vendor.name, result))
    }
}
