package com.sylatix.similarity_search.data.model.score_fusion

import android.os.Parcelable
import com.sylatix.similarity_search.data.model.Match
import kotlinx.parcelize.Parcelize

/**
 * Data class representing a query match with fused score (single GUID)
 *
 * @property guid The matching GUID.
 * @property matches The list of matches (GUIDs) for this GUID.
 * @property fusedScore The fused score for the match.
 * @property groups List of group IDs for this match.
 */
@Parcelize
data class ScoreFusionQueryMatch(
    val guid: String,
    val matches: List<Match>,
    val fusedScore: Float,
    val groups: List<String>
) : Parcelable
