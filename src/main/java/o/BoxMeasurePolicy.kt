/*
 * Measures a box's children and places each one at the box's alignment. The box is as large as its
 * largest child, but never smaller than the incoming minimum constraints. Children that match the
 * parent's size are measured last, fixed to the size the other children produced, so they never
 * make the box larger. equals and hashCode both use the two constructor values, so policies built
 * from equal arguments compare equal.
 */
package o

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class BoxMeasurePolicy(
    private val alignment: Alignment,
    private val propagateMinConstraints: Boolean
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // With no children, the box takes the minimum constraint size and places nothing.
        if (measurables.isEmpty()) {
            return layout(
                width = constraints.minWidth,
                height = constraints.minHeight
            ) {}
        }

        val currentConstraints: Constraints
        // Unless minimums are propagated, children get a minimum of zero, so they can be smaller
        // than the box; for example, constraints of 100..200 wide become 0..200 for the children.
        if (propagateMinConstraints) {
            currentConstraints = constraints
        } else {
            currentConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        }

        if (measurables.size == 1) {
            val measurable = measurables[0]
            val placeable: Placeable
            val boxWidth: Int
            val boxHeight: Int
            // A lone child that matches the parent's size is fixed at the minimum size, because no
            // other child sets the box size.
            if (matchesParentSize(measurable)) {
                boxWidth = constraints.minWidth
                boxHeight = constraints.minHeight
                placeable = measurable.measure(
                    constraints = Constraints.fixed(
                        width = boxWidth,
                        height = boxHeight
                    )
                )
            } else {
                placeable = measurable.measure(constraints = currentConstraints)
                // The box is at least as large as the minimum constraint; for example, a minimum
                // of 100 with an 80-wide child gives a 100-wide box.
                boxWidth = maxOf(a = constraints.minWidth, b = placeable.width)
                boxHeight = maxOf(a = constraints.minHeight, b = placeable.height)
            }
            return layout(
                width = boxWidth,
                height = boxHeight
            ) {
                placeInBox(
                    placeable = placeable,
                    measurable = measurable,
                    layoutDirection = layoutDirection,
                    boxWidth = boxWidth,
                    boxHeight = boxHeight,
                    alignment = this@BoxMeasurePolicy.alignment
                )
            }
        } else {
            // Slots for children that match the parent's size stay null until the second pass
            // fills them.
            val placeables = arrayOfNulls<Placeable>(size = measurables.size)
            var boxWidthBefore = constraints.minWidth
            var boxHeightBefore = constraints.minHeight
            var hasMatchParentSizeConstraint = false
            val size = measurables.size
            for (i in 0 until size) {
                val measurable = measurables[i]
                if (!matchesParentSize(measurable)) {
                    val placeable = measurable.measure(
                        constraints = currentConstraints
                    )
                    placeables[i] = placeable
                    boxWidthBefore = maxOf(
                        a = boxWidthBefore,
                        b = placeable.width
                    )
                    boxHeightBefore = maxOf(
                        a = boxHeightBefore,
                        b = placeable.height
                    )
                } else {
                    hasMatchParentSizeConstraint = true
                }
            }
            // Second pass: children that match the parent's size are measured at exactly the size
            // the other children produced, for example 150x40.
            if (hasMatchParentSizeConstraint) {
                // If the measured size is Int.MAX_VALUE, which Constraints treats as unbounded,
                // the minimum falls back to 0 and the maximum stays unbounded.
                val matchParentMeasureConstraints = Constraints(
                    minWidth = (if (boxWidthBefore != Int.MAX_VALUE) boxWidthBefore else 0),
                    maxWidth = boxWidthBefore,
                    minHeight = (if (boxHeightBefore != Int.MAX_VALUE) boxHeightBefore else 0),
                    maxHeight = boxHeightBefore
                )
                val size2 = measurables.size
                for (i2 in 0 until size2) {
                    val measurable2 = measurables[i2]
                    if (matchesParentSize(measurable2)) {
                        placeables[i2] = measurable2.measure(
                            constraints = matchParentMeasureConstraints
                        )
                    }
                }
            }
            return layout(
                width = boxWidthBefore,
                height = boxHeightBefore
            ) {
                val size3 = placeables.size
                for (i3 in 0 until size3) {
                    // Every slot is filled by now, because each child was measured in the first
                    // pass or the second, so this cast holds.
                    val placeable2 = placeables[i3] as Placeable
                    placeInBox(
                        placeable = placeable2,
                        measurable = measurables[i3],
                        layoutDirection = layoutDirection,
                        boxWidth = boxWidthBefore,
                        boxHeight = boxHeightBefore,
                        alignment = this@BoxMeasurePolicy.alignment
                    )
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BoxMeasurePolicy) {
            return false
        }
        val otherCasted = other
        if (this.alignment != otherCasted.alignment) {
            return false
        }
        if (this.propagateMinConstraints != otherCasted.propagateMinConstraints) {
            return false
        }
        return true
    }

    /**
     * Combines the same two fields that equals compares, keeping hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = this.alignment.hashCode()
        return result * 31 + this.propagateMinConstraints.hashCode()
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=" + this.alignment + ", propagateMinConstraints=" + this.propagateMinConstraints + ')'
    }
}
