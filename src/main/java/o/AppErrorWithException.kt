package o

/**
 * A call that failed with an exception rather than with an answer: the kernel's generic code 100
 * ("could not process the request"), with the exception's message; [exception] is kept for the log.
 * It is an [ErrorWrapper], the error the biometric use cases read a failed repository call's exception from.
 */
class AppErrorWithException(exception: Throwable) : ErrorWrapper(exception) {
    override fun code(): Int = 100
}
