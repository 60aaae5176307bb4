package com.sylatix.similarity_search.data.model.score_fusion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing a query result with fused score
 *
 * @property queryMatches The list of ScoreFusionQueryMatch entries for the query
 */
@Parcelize
data class ScoreFusionQueryResult(
    val queryMatches: List<ScoreFusionQueryMatch>
) : Parcelable
