/*
 * Defers a remote GUID search until invoked, then hands maxResults, the index name, the grouped
 * parts' ids, the modality and the vendor to the GUID mapping provider. It returns whatever the
 * provider returns, unchanged.
 */
package com.sylatix.similarity_search

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor

internal class RemoteGuidLookupTask(
    private val context: MatchingDependencies,
    private val guids: List<GroupedPart>,
    private val maxResults: Int,
    private val indexName: String,
    private val modality: Modality,
    private val vendor: Vendor
) : () -> Any? {
    override fun invoke(): Any? {
        return context.guidMappingProvider.getRemoteGUIDs(
            maxResults,
            indexName,
            guids.map { it.id },
            modality,
            vendor
        )
    }
}
