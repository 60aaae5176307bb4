/*
 * A coroutine context element keyed by its companion Key, so coroutineContext[WorkPerformer] finds
 * it.
 */
package app

import kotlin.coroutines.CoroutineContext

interface WorkPerformer : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<WorkPerformer>

    override val key: CoroutineContext.Key<*>
        get() = Key

    fun <R> perform(): Any?
}
