package o

/**
 * The exception a biometric SDK call failed with, carried as the error of a failed result; callers
 * read [exception] back (a NoMatchException, for one, is not an error to them).
 */
open class ErrorWrapper(value: Throwable) : AppError {
    val exception: Throwable = value

    override open fun code(): Int = 500

    override fun message(): String? = exception.message

    override fun toString(): String = "ErrorWrapper(exception=$exception)"
}
