package o

/**
 * [AlignmentLineProvider] that reads alignment lines and positions from the lookahead delegate of a [MeasureScope].
 */
internal class PositionAlignmentLines(
    layoutNode: LayoutNode,
) : AlignmentLineProvider(layoutNode) {
    override fun calculateAlignmentLines(scope: MeasureScope): Map<AlignmentLine, Int> {
        // Requires a lookahead delegate, and throws if it has not been measured yet.
        val measureResult = scope.lookaheadDelegate!!.measureResult ?: throw IllegalStateException(
            "LookaheadDelegate has not been measured yet when measureResult is requested."
        )
        return measureResult.alignmentLines
    }

    override fun calculateAlignmentLine(scope: MeasureScope, alignmentLine: AlignmentLine): Int {
        return scope.lookaheadDelegate!!.get(alignmentLine)
    }

    override fun calculatePosition(scope: MeasureScope, offset: Long): Long {
        val outerPosition = scope.lookaheadDelegate!!.position
        val outerX = PackedIntPair.first(outerPosition).toFloat()
        val outerY = PackedIntPair.second(outerPosition).toFloat()
        // Pack both coordinates as raw float bits into one long and add the given offset
        return PackedOffset.plus(
            PackedOffset.of((outerX.toRawBits().toLong() shl 32) or (outerY.toRawBits().toLong() and 4294967295L)),
            offset
        )
    }
}
