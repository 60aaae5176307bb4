/*
 * Starts a timing measurement under the given id on the factory's time collector, recording the
 * modality and vendor as a LocalIndexRequestParam.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

internal class IndexLookupAction(
    private val service: TimedSearchFactory,
    private val modality: Modality,
    private val vendor: Vendor
) : (String) -> Unit {
    override fun invoke(id: String) {
        service.timeCollector.startMeasurement(
            id,
            LocalIndexRequestParam(modality, vendor)
        )
    }
}
