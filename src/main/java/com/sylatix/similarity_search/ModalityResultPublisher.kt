/*
 * Stops the timing measurement for an id, recording the modality name with subtype, the vendor's
 * name and the received GUID list as a LocalGuidsRequestResult. The list is typed List<*>, so any
 * element type is accepted.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

internal class ModalityResultPublisher(
    private val context: MatchingDependencies,
    private val modality: Modality,
    private val vendor: Vendor
) : (List<*>, String) -> Unit {
    override fun invoke(guids: List<*>, id: String) {
        context.timeCollector.stopMeasurement(
            id,
            LocalGuidsRequestResult(modality.getNameWithSubtype(), vendor.name, guids)
        )
    }
}
