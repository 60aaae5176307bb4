package o

import kotlin.Result
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import kotlin.coroutines.Continuation
import o.ApiResult as Result2

class ResultContinuationCallback<T>(
    private val continuation: Continuation<Result2<T>>
) : SdkCallback<T> {
    /**
     * Only Success and Error resume the continuation. The payload passes through as the SDK delivers it.
     */
    override fun result(result: SdkResult<T>) {
        if (result is SdkResult.Success) {
            continuation.resumeWith(Result.success(Result2.Success(result.data)))
        } else if (result is SdkResult.Error) {
            continuation.resumeWith(Result.success(Result2.Error(ErrorWrapper(result.error))))
        }
    }
}
