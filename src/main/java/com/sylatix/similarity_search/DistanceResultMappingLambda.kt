package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

/**
 * Collect distance result and let the time collector know the measurement is about to start.
 */
internal class DistanceResultMappingLambda constructor(private val publisher: MatchingDependencies, private val results: List<GroupedPart>, private val limit: Int, private val indexName: String, private val modality: Modality, private val vendor: Vendor) : (String) -> Unit {
    override fun invoke(id: String) {
        // Each grouped part becomes a FusionScore of its id and distance, in order. An empty list
        // records no scores.
        publisher.timeCollector.startMeasurement(id ,  RemoteGuidsRequestParam(limit, indexName, results.mapTo(ArrayList()) {FusionScore(it.id, it.distance)}, modality, vendor))
    }


}
