/*
 * Turns the SDK's index-invalidation callback into the resumption of a suspended coroutine,
 * wrapping each outcome in an ApiResult.
 */
package o

import kotlin.Result
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import com.sylatix.utils_data.handleEvent
import kotlin.coroutines.Continuation
import o.ApiResult as Result2

class InvalidateIndexCallback(
    private val continuation: Continuation<Result2<Boolean>>
) : SdkCallback<Int> {

    override fun result(result: SdkResult<Int>) {
        // The Int the SDK delivers on success is never read, and any success resumes with true. On
        // error the exception goes only to the log, and the caller gets a ValidationResult with a
        // fixed code.
        result.handleEvent(onSuccess = {
            Logger.i("InclusiveIdSdkAdapter", "Invalidate index done")

            continuation.resumeWith(Result.success(Result2.Success(true)))
        }, onError = { exception ->
            Logger.e("InclusiveIdSdkAdapter", "Error in invalidate index", exception)
            continuation.resumeWith(
                Result.success(
                    Result2.Error(ValidationResult(100))
                )
            )
        })
    }
}
