/*
 * Cancels a ListenableFuture when invoked, taking a possibly null Throwable that it ignores.
 */
package o

import com.google.common.util.concurrent.ListenableFuture

internal class RequestCanceller(private val request: ListenableFuture<*>) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // Passing false cancels without interrupting a task that is already running.
        request.cancel(false)
    }
}
