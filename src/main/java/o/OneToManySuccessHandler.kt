/*
 * Success half of a one-to-many search. It receives the score-fusion query result and converts it
 * into match entries with BiometricSearchService.toMatchList. It then resumes the waiting
 * coroutine with those entries as ApiResult.Success.
 */
package o

import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult
import kotlin.coroutines.Continuation

class OneToManySuccessHandler(
    private val searchService: BiometricSearchService,
    private val continuation: Continuation<Result2<MutableList<QueryMatchEntry>>>
) : Function1<ScoreFusionQueryResult, Unit> {

    override fun invoke(queryResponse: ScoreFusionQueryResult) {
        Logger.d("InclusiveIdSdkAdapter", "List of queryResult: $queryResponse")

        val matchList = BiometricSearchService.toMatchList(queryResponse)
        Logger.i("InclusiveIdSdkAdapter", "One to many comparison completed")
        continuation.resumeWith(Result.success(Result2.Success(matchList)))
    }
}
