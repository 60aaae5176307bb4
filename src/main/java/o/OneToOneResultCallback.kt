/*
 * Turns the SDK's one-to-one comparison callback into the resumption of a suspended coroutine that
 * expects a list of modality matches. On success the result's isMatch flag decides which payload
 * is sent. SDK errors resume with the exception wrapped in ApiResult.Error. Every path resumes
 * through Result.success, so the coroutine never receives a thrown exception from here.
 */
package o

import kotlin.Result
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import com.sylatix.utils_data.handleEvent
import kotlin.coroutines.Continuation
import o.ApiResult as Result2

class OneToOneResultCallback(
    private val continuation: Continuation<Result2<List<ModalityMatch>>>,
    private val searchService: BiometricSearchService
) : SdkCallback<ScoreFusionComparisonResult> {

    override fun result(result: SdkResult<ScoreFusionComparisonResult>) {
        // Both log calls run after resumeWith in either branch. The debug line prints the whole
        // comparison result.
        result.handleEvent(onSuccess = { comparisonResult ->

            if (comparisonResult.isMatch) {
                // Only a match reaches BiometricSearchService.toMatchList, whose output becomes
                // the success payload.
                continuation.resumeWith(
                    Result.success(
                        Result2.Success(
                            BiometricSearchService.toMatchList(
                                comparisonResult
                            )
                        )
                    )
                )
            } else {
                // A non-match is not treated as an error. It resumes with an empty list.
                continuation.resumeWith(Result.success(Result2.Success(emptyList())))
            }
            Logger.d("InclusiveIdSdkAdapter", "Match : $comparisonResult")
            Logger.i(
                "InclusiveIdSdkAdapter",
                "One to one comparison match result : ${comparisonResult.isMatch}"
            )
        }, onError = { exception ->
            Logger.e("InclusiveIdSdkAdapter", "Error in one to one comparison", exception)
            continuation.resumeWith(Result.success(Result2.Error(ErrorWrapper(exception))))
        })
    }
}
