package o

import android.content.Context

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes [continuation] with the result of [function] for the available context,
 * or with the exception it throws.
 */
internal class ContextContinuationListener<R>(
    private val continuation: CancellableContinuation<R>,
    private val function: (Context) -> R
) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        // A throw from function resumes the continuation with that exception and returns, so it is
        // never resumed twice.
        val result: R = try {
            function(context)
        } catch (throwable: Throwable) {
            continuation.resumeWithException(throwable)
            return
        }

        continuation.resume(result)
    }
}
