/*
 * Bridges a ListenableFuture into a suspended coroutine: when run, it reads the future's result
 * and resumes, cancels or fails the continuation with it.
 */
package o

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

internal class ContinuationResumer(
    private val continuation: CancellableContinuation<Any>,
    private val request: ListenableFuture<Any>
) : Runnable {
    @Suppress("TooGenericExceptionCaught")
    override fun run() {
        try {
            // get() blocks until the future finishes, so this runnable should run only once the
            // future is done.
            continuation.resume(request.get())
        } catch (e: Throwable) {
            // Failures from get() usually wrap the real error, so the cause is passed on; e itself
            // is used when there is no cause.
            val cause = e.cause ?: e
            // A cancelled future cancels the continuation rather than resuming it with an
            // exception.
            if (e is CancellationException) {
                continuation.cancel(cause)
            } else {
                continuation.resumeWithException(cause)
            }
        }
    }
}
