package com.sylatix.similarity_search.data.model.score_fusion

import android.os.Parcelable
import com.sylatix.similarity_search.data.model.Match
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the result of a modality-level comparison.
 *
 * @property isMatch True if the comparison is a match.
 * @property matches The list of matches (GUIDs) for each vendor.
 * @property fusedScore The overall fused score.
 */
@Parcelize
data class ScoreFusionComparisonResult(
    var isMatch: Boolean,
    var matches: List<Match>,
    val fusedScore: Float,
) : Parcelable
