package o

import kotlin.jvm.internal.Lambda

/**
 * Lists the five constructor values as named properties of the given DebugInfo, always in the same
 * order: state, reverseScrolling, flingBehavior, isScrollable, isVertical.
 */
class SemanticsBlock(
    private val state: ScrollPosition,
    private val reverseScrolling: Boolean,
    private val flingBehavior: FlingConfig,
    private val isScrollable: Boolean,
    private val isVertical: Boolean
) : Lambda<Unit>(1), Function1<DebugInfo, Unit> {
    override fun invoke(info: DebugInfo) {
        with(info) {
            properties.elements.add(NamedValue("state", state))
            properties.elements.add(
                NamedValue(
                    "reverseScrolling",
                    reverseScrolling
                )
            )
            properties.elements.add(
                NamedValue(
                    "flingBehavior",
                    flingBehavior
                )
            )
            properties.elements.add(
                NamedValue(
                    "isScrollable",
                    isScrollable
                )
            )
            properties.elements.add(
                NamedValue(
                    "isVertical",
                    isVertical
                )
            )
        }
    }
}
