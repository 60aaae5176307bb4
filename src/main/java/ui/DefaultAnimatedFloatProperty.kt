/*
 * Provides one coroutine context element whose float value is always 1.0. The context operations
 * are written out so the element can be found or removed by its own key.
 */
package ui

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object DefaultAnimatedFloatProperty : AnimatedFloatProperty {
    override fun <R> fold(initial: R, operation: Function2<R, CoroutineContext.Element, R>): R = operation(initial, this)
    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = if (this.key == key) this as E else null
    /**
     * Removing its own key leaves an empty context, and any other key leaves it unchanged.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = if (this.key == key) EmptyCoroutineContext else this
    override fun plus(context: CoroutineContext): CoroutineContext = super.plus(context)
    override fun floatValue(): Float = 1.0f
}
