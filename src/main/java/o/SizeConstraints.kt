/*
 * Immutable pair of an optional layout coordinates value and an optional text layout result; the
 * only ways to get one are the shared empty instance and copy.
 */
package o

import androidx.compose.ui.layout.LayoutCoordinates as DisplayOrDefault
import androidx.compose.ui.text.TextLayoutResult as Postponed

class SizeConstraints private constructor(
    val display: DisplayOrDefault?,
    val postponed: Postponed?
) {

    fun copy(
        display: DisplayOrDefault? = this.display,
        postponed: Postponed? = this.postponed
    ): SizeConstraints {
        return SizeConstraints(display, postponed)
    }

    companion object {
        /**
         * One shared instance, so every empty() call returns the same object.
         */
        private val EMPTY = SizeConstraints(null, null)

        fun empty(): SizeConstraints = EMPTY
    }
}
