package o

/**
 * Failure is a Result<Nothing>, so it fits any Result<T> through covariance.
 */
sealed class Result<out T> {
    data class Success<out T>(val successData: T) : Result<T>() {
        /** [successData] under the name the card repository's callers read. */
        val data: T get() = successData
    }
    data class Failure(val errorData: ApiErrorData) : Result<Nothing>() {
        val error: ApiErrorData get() = errorData
    }
}
