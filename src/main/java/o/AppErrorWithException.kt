package o

/**
 * A call that failed with an exception rather than with an answer: the kernel's generic code 100
 * ("could not process the request"), with the exception's message; [exception] is kept for the log.
 */
class AppErrorWithException(val exception: Throwable) : AppError {
    override fun code(): Int = 100

    override fun message(): String? = exception.message
}
