package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

/**
 * Starts the time measurement of a request with the given id.
 */
internal class LocalIndexLookupLambda constructor(private val service: TimedSearchFactory, private val modality: Modality, private val vendor: Vendor) : (String) -> Unit {
    /**
     * The call that stops this measurement must use the same id.
     */
    override fun invoke(id: String){
        service.timeCollector.startMeasurement(id, ConfigDataRequestParam(modality, vendor))
    }

}
