/*
 * Internal search-result type, a GroupedPart with id, distance, part and group.
 */
package com.sylatix.similarity_search.data.model

import com.sylatix.similarity_search.GroupedPart

internal class AnnoyResult(
    id: Int,
    distance: Float,
    partNumber: Int,
    groupID: String
) : GroupedPart(id, distance, partNumber, groupID)
