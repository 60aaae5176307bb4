/*
 * Adds the disallow-intercept action and the touch listener to a DebugInfo's property list under
 * fixed names; every call appends both again.
 */
package core

import android.view.MotionEvent

class TouchListenerRegistrar(
    private val requestDisallowListener: KtxVoidAction,
    private val touchListener: (MotionEvent) -> Boolean
) : (DebugInfo) -> Unit {

    override fun invoke(x: DebugInfo) {
        x.properties.items.add(NamedProperty("requestDisallowInterceptTouchEvent", requestDisallowListener))
        x.properties.items.add(NamedProperty("onTouchEvent", touchListener))
    }
}
