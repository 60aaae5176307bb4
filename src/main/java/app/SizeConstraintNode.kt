/*
 * Layout modifier node that limits a child's width and height to dp bounds, where an unspecified
 * bound leaves that side open. targetConstraints turns the bounds into pixel constraints.
 * measureContent merges those with the incoming constraints, measures the child and places it at
 * the origin. The four intrinsic methods clamp the child's intrinsic sizes to the same target. The
 * bounds are vars and the target is recomputed on every call, so a change applies from the next
 * measurement.
 */
package app

class SizeConstraintNode private constructor(
    var minWidth: Float,
    var minHeight: Float,
    var maxWidth: Float,
    var maxHeight: Float,
    var useFraction: Boolean
) : UiModifier.BaseNode(), LayoutNodeModifier {

    /**
     * Extra constructor whose marker byte is ignored; it forwards the five values unchanged.
     */
    constructor(
        minWidth: Float,
        minHeight: Float,
        maxWidth: Float,
        maxHeight: Float,
        useFraction: Boolean,
        marker: Byte
    ) : this(minWidth, minHeight, maxWidth, maxHeight, useFraction)

    /**
     * Each max is its dp bound rounded to pixels and floored at 0, or Int.MAX_VALUE when
     * unspecified. Each min is rounded, capped at its max and floored at 0, or 0 when unspecified.
     * For example, at density 2 with minWidth 100dp and maxWidth 40dp, the max is 80px and the
     * 200px min is capped to 80.
     */
    private fun targetConstraints(density: DensityScope): Long {
        val maxRoundedWidth = if (!DpValue.areEqual(maxWidth, DpValue.unspecified())) density.roundToPx(maxWidth)
            .coerceAtLeast(0) else Int.MAX_VALUE

        val maxRoundedHeight = if (!DpValue.areEqual(maxHeight, DpValue.unspecified())) density.roundToPx(maxHeight)
            .coerceAtLeast(0) else Int.MAX_VALUE

        // an unbounded minimum counts as no minimum
        val minRoundedWidth = if (!DpValue.areEqual(minWidth, DpValue.unspecified())) density.roundToPx(minWidth)
            .coerceAtMost(maxRoundedWidth)
            .coerceAtLeast(0)
            .let { if (it != Int.MAX_VALUE) it else 0 } else 0

        // A min reaches Int.MAX_VALUE only when its max is unbounded and the min rounds that high;
        // for example, a huge minHeight with no maxHeight ends up as 0.
        val minRoundedHeight = if (!DpValue.areEqual(minHeight, DpValue.unspecified())) density.roundToPx(minHeight)
            .coerceAtMost(maxRoundedHeight)
            .coerceAtLeast(0)
            .let { if (it != Int.MAX_VALUE) it else 0 } else 0

        return ConstraintsFactory.create(minRoundedWidth, maxRoundedWidth, minRoundedHeight, maxRoundedHeight)
    }

    /**
     * With useFraction, each target bound is clamped into the incoming range; for example, a
     * target width of 300..300 inside an incoming 0..200 becomes 200..200.
     */
    override fun measureContent(scope: MeasureContext, measurable: MeasurableChild, constraints: Long): MeasureOutcome {
        // The cast requires the measure scope to also be a DensityScope, otherwise it throws
        // ClassCastException.
        val target = targetConstraints(scope as DensityScope)
        // either keep the target inside the incoming constraints or fill unset sides from them
        val wrappedConstraints = if (useFraction) ConstraintsFactory.create(
            RangeMath.clamp(ConstraintsOps.minWidthOf(target), ConstraintsOps.minWidthOf(constraints), ConstraintsOps.maxWidthOf(constraints)),
            RangeMath.clamp(ConstraintsOps.maxWidthOf(target), ConstraintsOps.minWidthOf(constraints), ConstraintsOps.maxWidthOf(constraints)),
            RangeMath.clamp(ConstraintsOps.minHeightOf(target), ConstraintsOps.minHeightOf(constraints), ConstraintsOps.maxHeightOf(constraints)),
            RangeMath.clamp(ConstraintsOps.maxHeightOf(target), ConstraintsOps.minHeightOf(constraints), ConstraintsOps.maxHeightOf(constraints))
        ) else {
            // A specified bound keeps its target value even outside the incoming range. An
            // unspecified min takes the incoming min capped at the target max, and an unspecified
            // max takes the incoming max raised to the target min. For example, with incoming
            // width 0..500 and only maxWidth set to 200px, the result is 0..200.
            val resolvedMinWidth: Int =
                if (!DpValue.areEqual(minWidth, DpValue.unspecified())) ConstraintsOps.minWidthOf(target)
                else ConstraintsOps.minWidthOf(constraints).coerceAtMost(ConstraintsOps.maxWidthOf(target))
            val resolvedMaxWidth: Int =
                if (!DpValue.areEqual(maxWidth, DpValue.unspecified())) ConstraintsOps.maxWidthOf(target)
                else ConstraintsOps.maxWidthOf(constraints).coerceAtLeast(ConstraintsOps.minWidthOf(target))
            val resolvedMinHeight: Int =
                if (!DpValue.areEqual(minHeight, DpValue.unspecified())) ConstraintsOps.minHeightOf(target)
                else ConstraintsOps.minHeightOf(constraints).coerceAtMost(ConstraintsOps.maxHeightOf(target))
            val resolvedMaxHeight: Int =
                if (!DpValue.areEqual(maxHeight, DpValue.unspecified())) ConstraintsOps.maxHeightOf(target)
                else ConstraintsOps.maxHeightOf(constraints).coerceAtLeast(ConstraintsOps.minHeightOf(target))
            ConstraintsFactory.create(resolvedMinWidth, resolvedMaxWidth, resolvedMinHeight, resolvedMaxHeight)
        }
        // The child is measured once, and this node reports exactly the child's size.
        val placeable = measurable.measure(wrappedConstraints)
        // Places the child at offset (0, 0) without moving it.
        return scope.layout(
            placeable.width,
            placeable.height
        ) { placementScope ->
            PlacedContent.PlacingScope.place(placementScope, placeable, 0, 0, null)
        }
    }

    /**
     * Intrinsics use only the target, never useFraction or incoming constraints. When
     * ConstraintsOps.hasFixedWidth holds for the target, its max width is returned without
     * querying the child. Otherwise the child's intrinsic value is clamped into the target range.
     * The other three intrinsic methods follow the same pattern.
     */
    override fun minContentWidth(scope: IntrinsicScope, measurable: IntrinsicSizeSource, height: Int) =
        targetConstraints(scope as DensityScope).let {
            if (ConstraintsOps.hasFixedWidth(it)) ConstraintsOps.maxWidthOf(it) else RangeMath.clamp(
                measurable.minIntrinsicWidth(height),
                ConstraintsOps.minWidthOf(it),
                ConstraintsOps.maxWidthOf(it)
            )
        }

    override fun minContentHeight(scope: IntrinsicScope, measurable: IntrinsicSizeSource, width: Int) =
        targetConstraints(scope as DensityScope).let {
            if (ConstraintsOps.hasFixedHeight(it)) ConstraintsOps.maxHeightOf(it) else RangeMath.clamp(
                measurable.minIntrinsicHeight(width),
                ConstraintsOps.minHeightOf(it),
                ConstraintsOps.maxHeightOf(it)
            )
        }

    override fun maxContentWidth(scope: IntrinsicScope, measurable: IntrinsicSizeSource, height: Int) =
        targetConstraints(scope as DensityScope).let {
            if (ConstraintsOps.hasFixedWidth(it)) ConstraintsOps.maxWidthOf(it) else RangeMath.clamp(
                measurable.maxIntrinsicWidth(height),
                ConstraintsOps.minWidthOf(it),
                ConstraintsOps.maxWidthOf(it)
            )
        }

    override fun maxContentHeight(scope: IntrinsicScope, measurable: IntrinsicSizeSource, width: Int) =
        targetConstraints(scope as DensityScope).let {
            if (ConstraintsOps.hasFixedHeight(it)) ConstraintsOps.maxHeightOf(it) else RangeMath.clamp(
                measurable.maxIntrinsicHeight(width),
                ConstraintsOps.minHeightOf(it),
                ConstraintsOps.maxHeightOf(it)
            )
        }
}
