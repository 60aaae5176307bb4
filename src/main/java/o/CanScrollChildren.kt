/*
 * Reports out variance, is always denotable and refines to itself; its target is
 * ChildIndex.indexFor(scope), computed lazily and cached, where racing first reads may compute it
 * but keep one result.
 */
package o

import kotlin.LazyThreadSafetyMode
import kotlin.reflect.jvm.internal.impl.types.Variance

class CanScrollChildren(
    private val scope: ScopeMember
) : FlingFinished(){

    private val lazyValue = lazy(LazyThreadSafetyMode.PUBLICATION) {
        ChildIndex.indexFor(scope)
    }

    override fun variance(): Variance = Variance.OUT_VARIANCE

    override fun refine(kotlinTypeRefiner: LeftAndRightOffset): DragCallback = this

    override val target: Target
        get() = lazyValue.value

    override val isDenotable: Boolean
        get() = true
}
