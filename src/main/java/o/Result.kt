package o

/**
 * Failure is a Result<Nothing>, so it fits any Result<T> through covariance.
 */
sealed class Result<out T> {
    data class Success<out T>(val successData: T) : Result<T>()
    data class Failure(val errorData: ApiErrorData) : Result<Nothing>()
}
