package o

/**
 * The result of a kernel API call: [Success] with its data, [Failure] when a validation step
 * rejected the request, or [Error] when the call itself failed. The failures are results of
 * Nothing, so they fit any ApiResult<T>.
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Failure(val error: ValidationResult) : ApiResult<Nothing>()

    data class Error(val error: AppError) : ApiResult<Nothing>()

    data class ApiError(val code: Int, val msg: String?): ApiResult<Nothing>() {
        /**
         * Prints "APIError" in place of the generated "ApiError" prefix.
         */
        override fun toString() = "APIError(code=$code, msg=$msg)"
    }
}
