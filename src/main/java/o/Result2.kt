package o

/**
 * The result of a kernel operation: [Success] with its data, [Failure] when a validation step
 * rejected the request, or [Error] when the call itself failed. Failure and Error are results of
 * Nothing, so they fit any Result2<T>.
 */
sealed class Result2<out T> {
    data class Success<out T>(val data: T) : Result2<T>()

    data class Failure(val error: ValidationResult) : Result2<Nothing>()

    data class Error(val error: AppError) : Result2<Nothing>()
}
