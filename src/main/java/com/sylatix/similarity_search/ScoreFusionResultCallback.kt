package com.sylatix.similarity_search

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult

/**
 * Receives score fusion result and passes it to the callback as a success result
 */
internal class ScoreFusionResultCallback constructor(private val callback: SdkCallback<ScoreFusionQueryResult>) : (ScoreFusionQueryResult) -> Unit {
    /**
     * Any result passed in, whatever its content, becomes Success.
     */
    override fun invoke(result: ScoreFusionQueryResult) {
        callback.result(SdkResult.Success(result))
    }
}
