/*
 * Turns a PointerIconSpec into a platform PointerIcon and sets it on a view. A custom spec
 * supplies its own icon, and a typed spec is looked up as a system icon by its type.
 */
package common

import android.view.PointerIcon
import android.view.View

internal object PointerIconHelper {
    fun applyPointerIcon(view: View, listener: PointerIconSpec) {
        val pointerIcon = when (listener) {
            is CustomPointerIcon -> {
                (listener as CustomPointerIcon).icon
            }
            is TypedPointerIcon -> {
                PointerIcon.getSystemIcon(view.context, (listener as TypedPointerIcon).type)
            }
            else -> {
                // Any other kind of spec falls back to system icon type 1000.
                PointerIcon.getSystemIcon(view.context, 1000)
            }
        }

        val hookView = view.getPointerIcon()
        // The icon is set only when it differs from the view's current one.
        if (hookView != pointerIcon) {
            view.pointerIcon = pointerIcon
        }
    }
}
