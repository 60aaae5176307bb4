/*
 * Ties a coroutine Job to a ListenableFuture that delegates all its methods to a SettableFuture,
 * and lets the job's completion drive the future, so a result must be set on underlying before the
 * job finishes normally.
 */
package o

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job

class JobListenableFuture<R> private constructor(
    private val job: Job,
    val underlying: SettableFuture<R>
) : ListenableFuture<R> by underlying {
    constructor(job: Job) : this(job, SettableFuture.create())

    init {
        job.invokeOnCompletion { throwable ->
            if (throwable == null) {
                // On normal completion, require throws IllegalArgumentException if no result was
                // set yet.
                require(underlying.isDone)
            } else if (throwable is CancellationException) {
                underlying.cancel(true)
            } else {
                // Reports the cause when there is one, otherwise the throwable itself.
                underlying.setException(throwable.cause ?: throwable)
            }
        }
    }
}
