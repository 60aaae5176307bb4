package o

import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import kotlin.coroutines.Continuation

class ResultContinuationCallback(
    private val continuation: Continuation<Result2<Any?>>
) : SdkCallback<Any> {
    /**
     * Only Success and Error resume the continuation. The payload passes through untyped, as Any?.
     */
    override fun result(result: SdkResult<Any>) {
        if (result is SdkResult.Success) {
            continuation.resumeWith(Result.success(Result2.Success(result.data)))
        } else if (result is SdkResult.Error) {
            continuation.resumeWith(Result.success(Result2.Error(ErrorWrapper(result.error))))
        }
    }
}
