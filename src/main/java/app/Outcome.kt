package app

/** How a step of a screen ended: its [Success.value], or the refusal that goes back to the caller. */
sealed class Outcome<out T> {
    class Success<out T>(val value: T) : Outcome<T>() {
        /** [value] under the name the biometric screen's observers read. */
        val data: T get() = value
    }

    class Failure(val error: ValidationResult) : Outcome<Nothing>()
}
