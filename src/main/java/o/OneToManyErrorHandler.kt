/*
 * Failure half of a one-to-many search. This (Throwable) -> Unit function logs the throwable and
 * resumes the waiting coroutine with it wrapped in ApiResult.Error.
 */
package o

import kotlin.coroutines.Continuation

class OneToManyErrorHandler(
    private val continuation: Continuation<Result2<MutableList<QueryMatchEntry>>>
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        Logger.e("InclusiveIdSdkAdapter", "Error in One to many comparison failed", throwable)
        continuation.resumeWith(
            Result.success(
                Result2.Error(value = ErrorWrapper(throwable))
            )
        )
    }
}
