/*
 * Coroutine scope tied to an abstract Lifecycle that subclasses supply. whenStarted runs a suspend
 * block only once that lifecycle has reached at least STARTED.
 */
package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class LifecycleBoundScope : CoroutineScope {
    abstract val lifecycle: Lifecycle

    /**
     * 在组件生命周期处于 STARTED 状态时执行代码块
     * @param block 需要执行的可挂起代码块
     * @suspend 该方法是挂起函数，需要在协程中调用
     */
    suspend fun whenStarted(block: suspend CoroutineScope.() -> Unit) {
        val job = lifecycle
        // Runs on the main dispatcher. The immediate variant skips re-dispatching when the caller
        // is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            // Suspends until the state is STARTED or higher, then runs the block in that scope.
            job.whenStateAtLeast(Lifecycle.State.STARTED, block)
        }
    }
}
