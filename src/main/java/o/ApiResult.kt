package o

/**
 * The result of a kernel API call: [Success] with its data, or [Failure] with the error the call
 * ended in. Callers name the failed result [Failure] or [Error]; both are the same result, so a
 * `when` over Success and either name is complete. The failures are results of Nothing, so they
 * fit any ApiResult<T>.
 */
sealed class ApiResult<out T> {

    data class Success<out T>(val data: T) : ApiResult<T>() {
        /** [data] under the name the biometric screen's view model reads. */
        val value: T get() = data
    }

    /** A failed call: a validation step rejected the request, or the call itself failed. */
    open class Failure(override val error: AppError) : ApiResult<Nothing>(), Error {
        override fun equals(other: Any?): Boolean =
            other is Failure && other.javaClass == javaClass && other.error == error

        override fun hashCode(): Int = error.hashCode()

        override fun toString(): String = "Failure(error=$error)"
    }

    /** The failed result under its other name; `Error(e)` makes a [Failure] with [error]. */
    sealed interface Error {
        val error: AppError

        companion object {
            operator fun invoke(error: AppError = ValidationResult()): Failure = Failure(error)
        }
    }

    data class ApiError(val code: Int, val msg: String?): Failure(ValidationResult(code, msg)) {
        /**
         * Prints "APIError" in place of the generated "ApiError" prefix.
         */
        override fun toString() = "APIError(code=$code, msg=$msg)"
    }
}
