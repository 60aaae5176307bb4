/*
 * Turns the SDK's add-to-local-index callback into the resumption of a suspended coroutine. Both
 * outcomes resume through Result.success around an ApiResult, so failures reach the caller as
 * ApiResult.Error values instead of thrown exceptions.
 */
package o

import kotlin.Result
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import com.sylatix.utils_data.handleEvent
import kotlin.coroutines.Continuation
import o.ApiResult as Result2

class AddToIndexCallback(
    private val continuation: Continuation<Result2<String>>,
    private val bioDataModel: BioDataModel
) : SdkCallback<Unit> {
    override fun result(result: SdkResult<Unit>) {
        // On success the payload is the model's guid. A null guid throws NullPointerException
        // inside the callback before resumeWith is reached.
        result.handleEvent(onSuccess = {
            Logger.i("InclusiveIdSdkAdapter", "Added to local index")
            continuation.resumeWith(
                Result.success(
                    Result2.Success(bioDataModel.guid ?: throw NullPointerException())
                )
            )
        }, onError = { exception ->
            Logger.e("InclusiveIdSdkAdapter", "Error adding bio data to local index", exception)
            continuation.resumeWith(
                Result.success(
                    Result2.Error(ErrorWrapper(value = exception))
                )
            )
        })
    }
}
