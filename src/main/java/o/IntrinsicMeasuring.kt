/*
 * Computes a layout's intrinsic min or max width or height by running its own measure block
 * against a proxy measurable instead of measuring for real. Each public function wraps the
 * IntrinsicSource in an IntrinsicMeasurableWrapper tagged with the wanted dimension and min or
 * max, builds constraints from the given cross-axis size, and reads only that dimension back from
 * the MeasureOutcome. When the block measures the wrapper, the wrapper answers with a
 * FixedSizePlaceable sized by the matching intrinsic query. The block's own logic then decides how
 * that size turns into its result.
 */
package o

object IntrinsicMeasuring {
    @JvmStatic
    fun minWidth(measureBlock: MeasureBlock, scope: IntrinsicScope, source: IntrinsicSource, height: Int): Int {
        val measurable = IntrinsicMeasurableWrapper(source, MinMax.Min, Dimension.Width)
        val constraints = ConstraintFactory.create(0, Int.MAX_VALUE, 0, height)
        val direction = scope.layoutDirection()
        // Only the width of the outcome is used; the height the block reports is discarded.
        return measureBlock.measure(DirectionalMeasureContext(scope, direction), measurable, constraints).width()
    }

    @JvmStatic
    fun minHeight(measureBlock: MeasureBlock, scope: IntrinsicScope, source: IntrinsicSource, width: Int): Int {
        val measurable = IntrinsicMeasurableWrapper(source, MinMax.Min, Dimension.Height)
        val constraints = ConstraintFactory.create(0, width, 0, Int.MAX_VALUE)
        return measureBlock.measure(DirectionalMeasureContext(scope, scope.layoutDirection()), measurable, constraints)
            .height()
    }

    @JvmStatic
    fun maxWidth(measureBlock: MeasureBlock, scope: IntrinsicScope, source: IntrinsicSource, height: Int): Int {
        val measurable = IntrinsicMeasurableWrapper(source, MinMax.Max, Dimension.Width)
        val constraints = ConstraintFactory.create(0, Int.MAX_VALUE, 0, height)
        return measureBlock.measure(DirectionalMeasureContext(scope, scope.layoutDirection()), measurable, constraints)
            .width()
    }

    @JvmStatic
    fun maxHeight(measureBlock: MeasureBlock, scope: IntrinsicScope, source: IntrinsicSource, width: Int): Int {
        val measurable = IntrinsicMeasurableWrapper(source, MinMax.Max, Dimension.Height)
        val constraints = ConstraintFactory.create(0, width, 0, Int.MAX_VALUE)
        return measureBlock.measure(DirectionalMeasureContext(scope, scope.layoutDirection()), measurable, constraints)
            .height()
    }

    private enum class MinMax { Min, Max }

    private enum class Dimension { Width, Height }

    /**
     * A fun interface, so a lambda can serve as the measure block; constraints arrive packed in a
     * Long.
     */
    fun interface MeasureBlock {
        fun measure(
            scope: MeasureContext,
            measurable: MeasurableNode,
            constraints: Long
        ): MeasureOutcome
    }

    /**
     * Forwards the four intrinsic queries unchanged and turns measure into one intrinsic lookup
     * chosen by dimension and minMax.
     */
    private class IntrinsicMeasurableWrapper
        (
        private val measurable: IntrinsicSource,
        private val minMax: MinMax,
        private val dimension: Dimension,
    ) : MeasurableNode {
        override fun minIntrinsicHeight(i: Int): Int {
            return measurable.minIntrinsicHeight(i)
        }

        override fun maxIntrinsicHeight(i: Int): Int {
            return measurable.maxIntrinsicHeight(i)
        }

        override fun maxIntrinsicWidth(i: Int): Int {
            return measurable.maxIntrinsicWidth(i)
        }

        override fun minIntrinsicWidth(i: Int): Int {
            return measurable.minIntrinsicWidth(i)
        }

        // For a Width and Max wrapper whose constraints have a bounded max height of 100, the
        // placeable is maxIntrinsicWidth(100) wide and 100 tall.
        override fun measure(j: Long): LayoutPlaceable {
            val size =
                if (this.dimension == Dimension.Width) {
                    // requesting width
                    val width =
                        if (this.minMax == MinMax.Max) {
                            measurable.maxIntrinsicWidth(
                                ConstraintValues.maxHeight(
                                    j
                                )
                            )
                        } else {
                            measurable.minIntrinsicWidth(ConstraintValues.maxHeight(j))
                        }
                    // 32767 stands in for an unbounded height
                    val height =
                        if (ConstraintValues.hasBoundedHeight(j)) {
                            ConstraintValues.maxHeight(j)
                        } else {
                            32767
                        }
                    width to height
                } else {
                    // requesting height
                    val height =
                        if (this.minMax == MinMax.Max) {
                            measurable.maxIntrinsicHeight(ConstraintValues.maxWidth(j))
                        } else {
                            measurable.minIntrinsicHeight(ConstraintValues.maxWidth(j))
                        }
                    // 32767 stands in for an unbounded width
                    val width =
                        if (ConstraintValues.hasBoundedWidth(j)) {
                            ConstraintValues.maxWidth(j)
                        } else {
                            32767
                        }
                    width to height
                }

            // The cross-axis value is filler: the public functions read back only the requested
            // dimension.
            return FixedSizePlaceable(size.first, size.second)
        }

        // Parent data is forwarded so the block sees the same per-child data it would get in a
        // real measure pass.
        override fun parentData(): Any? = measurable.parentData()
    }

    private class FixedSizePlaceable(width: Int, height: Int) :
        LayoutPlaceable() {
        /**
         * For width 3 and height 5 the packed value is 0x0000000300000005; masking height with
         * 0xffffffffL keeps a negative height from sign-extending into the width half.
         */
        init {
            // width in the upper 32 bits, height in the lower 32 bits
            setMeasuredSize(
                PackedSize.fromPacked(
                    (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
                )
            )
        }

        /**
         * Placement does nothing; this placeable is never positioned or drawn.
         */
        override fun placeAt(position: Long, zIndex: Float, layerBlock: (LayerScope) -> Unit) {
        }

        /**
         * Returns Int.MIN_VALUE for every alignment line, whichever one is asked for.
         */
        override fun alignmentPosition(alignmentLine: LayoutAlignmentLine): Int = Int.MIN_VALUE
    }
}
