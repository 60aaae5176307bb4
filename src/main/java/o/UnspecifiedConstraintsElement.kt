/*
 * Mutable holder tied to one ViewConfiguration, carrying a count that starts at 0 and an optional
 * PointerInputChange that starts null.
 */
package o

import androidx.compose.ui.input.pointer.PointerInputChange as setFitsSystemWindows
import androidx.compose.ui.platform.ViewConfiguration as onCancel

internal class UnspecifiedConstraintsElement(internal val cancel: onCancel) {
    internal var count: Int = 0
    internal var value: setFitsSystemWindows? = null
}
