package app

/** How a step of a screen ended: its [Success.value], or the refusal that goes back to the caller. */
sealed class Outcome<out T> {
    class Success<out T>(val value: T) : Outcome<T>()

    class Failure(val error: ValidationResult) : Outcome<Nothing>()
}
