package o

import androidx.compose.foundation.layout.LayoutOrientation

/**
 * Wraps one Constraints; the secondary constructor chooses the argument order from the
 * orientation.
 */
@JvmInline
value class OrientationIndependentConstraints(private val value: Constraints) {
    /**
     * @param main the main axis: for Horizontal the minimum bounds come first,
     * otherwise the maximum bounds come first.
     */
    constructor(targetState: Constraints, main: LayoutOrientation) : this(
        if (main == LayoutOrientation.Horizontal) {
            SizeCombiner.combine(
                targetState.mainMin,
                targetState.crossMin,
                targetState.mainMax,
                targetState.crossMax
            )
        } else {
            // Same four values as the Horizontal branch, with the max pair moved ahead of the min
            // pair.
            SizeCombiner.combine(
                targetState.mainMax,
                targetState.crossMax,
                targetState.mainMin,
                targetState.crossMin
            )
        }
    )
}
