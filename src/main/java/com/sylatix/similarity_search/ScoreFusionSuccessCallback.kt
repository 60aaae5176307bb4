/*
 * Adapts a plain function to an SDK callback: each score-fusion comparison result it receives is
 * wrapped in SdkResult.Success and delivered through the given callback.
 */
package com.sylatix.similarity_search

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

internal class ScoreFusionSuccessCallback(
    private val callback: SdkCallback<ScoreFusionComparisonResult>
) : (ScoreFusionComparisonResult) -> Unit {
    override fun invoke(result: ScoreFusionComparisonResult) {
        callback.result(SdkResult.Success(result))
    }
}
