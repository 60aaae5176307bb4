package o

import kotlin.Unit

/**
 * Placement block that places nothing.
 */
internal object EmptyTransitionCallback : Fn1 {
    override fun invoke(p1: Any?): Any? {
        // An argument that is not a Placement throws ClassCastException.
        invoke(p1 as LayoutItem.Placement)
        return Unit
    }

    fun invoke(p1: LayoutItem.Placement) {
        // do nothing
    }
}
