/*
 * Turns the SDK's clear-errors callback into the resumption of a suspended coroutine, with
 * ApiResult.Success(true) on success.
 */
package o

import kotlin.Result
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import com.sylatix.utils_data.handleEvent
import kotlin.coroutines.Continuation
import o.ApiResult as Result2

class ClearErrorsCallback(
    private val continuation: Continuation<Result2<Boolean>>
) : SdkCallback<Unit> {
    override fun result(result: SdkResult<Unit>) {
        // On error the exception is only logged. The caller receives a ValidationResult with a
        // fixed code, not the original cause.
        result.handleEvent(onSuccess = {
            Logger.i("InclusiveIdSdkAdapter", "Error data cleared from sdk")
            continuation.resumeWith(Result.success(Result2.Success(true)))
        }, onError = { exception ->
            Logger.e("InclusiveIdSdkAdapter", "Error in clearing error data", exception)
            continuation.resumeWith(
                Result.success(
                    Result2.Error(ValidationResult(723))
                )
            )
        })
    }
}
