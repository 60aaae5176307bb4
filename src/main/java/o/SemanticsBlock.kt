/*
 * Fills an InspectorInfo with the scroll settings this object was built with. It records state,
 * reverseScrolling, flingBehavior, isScrollable and isVertical as named properties.
 */
package o

import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Lambda

class SemanticsBlock(
    private val state: ScrollState,
    private val reverseScrolling: Boolean,
    private val flingBehavior: FlingBehavior,
    private val isScrollable: Boolean,
    private val isVertical: Boolean
) : Lambda<Unit>(1), Function1<InspectorInfo, Unit> {
    /**
     * Each call writes the same five keys into properties, so repeated calls overwrite those
     * entries and add no new ones.
     */
    override fun invoke(info: InspectorInfo) {
        with(info) {
            properties["state"] = state
            properties.set(
                    "reverseScrolling",
                    reverseScrolling
            )
            properties.set(
                    "flingBehavior",
                    flingBehavior
            )
            properties.set(
                    "isScrollable",
                    isScrollable
            )
            properties.set(
                    "isVertical",
                    isVertical
            )
        }
    }
}
