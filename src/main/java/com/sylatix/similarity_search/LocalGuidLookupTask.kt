/*
 * Defers a local GUID lookup: when invoked, it passes the grouped parts' ids, in list order, with
 * the modality and vendor to the GUID mapping provider. It returns the provider's result;
 * distances are not passed.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

internal class LocalGuidLookupTask(
    private val context: MatchingDependencies,
    private val guids: List<GroupedPart>,
    private val modality: Modality,
    private val vendor: Vendor
) : () -> Any? {
    override fun invoke(): Any? {
        return context.guidMappingProvider.getLocalGUIDs(
            guids.map { it.id },
            modality,
            vendor
        )
    }
}
