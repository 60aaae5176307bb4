/*
 * Creates futures that fail with a TimeoutException six seconds after creation unless they are
 * completed first. One shared single-thread scheduler runs every deadline, and the late
 * completeExceptionally does nothing once the future is done.
 */
package o

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal object TimeoutFutures {
    private val scheduler = Executors.newScheduledThreadPool(1)

    fun <T> createWithTimeout(): CompletableFuture<T> {
        val future = CompletableFuture<T>()
        val timeout = TIMEOUT_SECONDS
        scheduler.schedule(
            Runnable { future.completeExceptionally(TimeoutException("Timeout after $timeout seconds")) },
            timeout,
            TimeUnit.SECONDS
        )
        return future
    }

    private const val TIMEOUT_SECONDS = 6L
}
