/*
 * Runs a block on a coming Choreographer frame and resumes the suspended caller with the block's
 * result, or with the exception it threw. A FrameDispatcher is used when one is available, either
 * from the constructor or as the coroutine's interceptor, and only if it shares this
 * choreographer. In that case the callback joins the dispatcher's shared list under its lock, and
 * the dispatcher's single frameCallback is posted only if it is not already scheduled. Otherwise
 * the callback is posted straight to the choreographer. On cancellation, the callback is removed
 * from whichever place it went.
 */
package o

import android.view.Choreographer
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

class DataBinderMapperImpl(
    val choreographer: Choreographer,
    private val uiDispatcher: FrameDispatcher?,
) : MonotonicFrameClock {

    override suspend fun <R> withFrameNanos(block: (frameTimeNanos: Long) -> R): R {
        // The constructor's dispatcher wins; otherwise the current interceptor is used only if it
        // is a FrameDispatcher, and null is the result if not.
        val uiDispatcher = this.uiDispatcher ?: coroutineContext[ContinuationInterceptor] as? FrameDispatcher
        return suspendCancellableCoroutine { co ->
            val callback = Choreographer.FrameCallback { frameTimeNanos ->
                co.resumeWith(runCatching { block(frameTimeNanos) })
            }

            // Only use FrameDispatcher if it has the same choreographer.
            if (uiDispatcher != null && uiDispatcher.choreographer == choreographer) {
                with(uiDispatcher) {
                    // The add, the scheduled check and the scheduled write share one lock, so that
                    // concurrent callers do not both post frameCallback while scheduled is true.
                    synchronized(lock) {
                        callbacks.add(callback)
                        if (!scheduled) {
                            scheduled = true
                            choreographer.postFrameCallback(frameCallback)
                        }
                    }

                    // Removal takes the same lock, because the list is shared with other callers.
                    co.invokeOnCancellation {
                        synchronized(lock) {
                            callbacks -= callback
                        }
                    }
                }
            } else {
                // Without a matching dispatcher, each call posts its own frame callback.
                choreographer.postFrameCallback(callback)
                co.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
            }
        }
    }
}
