/*
 * Starts a timing measurement for an id, recording the modality and the vendor. It turns each
 * grouped part into a FusionScore of its id and distance, keeping list order, inside a
 * LocalGuidsRequestParam.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

internal class RemoteSearchResultAction(
    private val context: MatchingDependencies,
    private val guids: List<GroupedPart>,
    private val modality: Modality,
    private val vendor: Vendor
) : (String) -> Unit {
    override fun invoke(id: String) {
        context.timeCollector.startMeasurement(
            id,
            LocalGuidsRequestParam(modality, vendor, guids.mapTo(ArrayList()) { FusionScore(it.id, it.distance) })
        )
    }
}
