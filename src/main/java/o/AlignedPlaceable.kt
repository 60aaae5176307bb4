/*
 * Base for layout placeables that answer alignment-line queries and wrap a measured size into a
 * LayoutResult. get adds the node's packed offset to the raw position that subclasses supply.
 * layout returns a result whose placeChildren later runs the block on the shared placement.
 * checkNodeChange notifies this node's lines owner when the wrapped coordinator sits on another
 * layout node, and the parent owner otherwise.
 */
package o

internal abstract class AlignedPlaceable : LongValue(), SizingScope {
    abstract val timestamp: Long
    val placement: LongValue.Placement = Placements.create(this)
    var isDirty: Boolean = false
    var isPlacing: Boolean = false
    abstract val owner: AlignedPlaceable?

    abstract val isReady: Boolean
    abstract val buildSpec: LayoutResult

    abstract fun refresh()

    /**
     * Int.MIN_VALUE means "no value", both when the node isn't ready and when the line has no
     * position. For example, position 10 on a VerticalLine with an offset x of 5 returns 15.
     */
    override operator fun get(line: AlignLine): Int {
        if (!isReady) return Int.MIN_VALUE
        val position = alignmentPosition(line)
        if (position == Int.MIN_VALUE) return Int.MIN_VALUE
        return position + if (line is VerticalLine) {
            PackedOffset.x(offset())
        } else {
            PackedOffset.y(offset())
        }
    }


    override fun layout(
        width: Int,
        height: Int,
        alignmentLines: Map<AlignLine, Int>,
        placementBlock: LongValue.Placement.() -> Unit,
    ): LayoutResult {
        // Each dimension must fit in 24 bits. 16777215 passes, 16777216 sets a high bit and throws
        // IllegalStateException, and any negative size fails as well.
        check((width and 0xFF000000.toInt()) == 0 && (height and 0xFF000000.toInt()) == 0) {
            "Size($width x $height) is out of range. Each dimension must be between 0 and " +
                "16777215."
        }
        return object : LayoutResult {
            override val alignmentMap: Map<AlignLine, Int>
                get() = alignmentLines
            override val measuredWidth: Int
                get() = width
            override val measuredHeight: Int
                get() = height
            override fun placeChildren() {
                placement.placementBlock()
            }
        }
    }

    override val isAttached: Boolean
        get() = false

    abstract fun alignmentPosition(line: AlignLine): Int

    companion object {
        /**
         * Tells the owner of the alignment lines that a position has changed.
         */
        @JvmStatic
        protected fun checkNodeChange(node: LayoutCoordinator) {
            val oldLayoutNode = node.wrapped?.layoutNode
            val newLayoutNode = node.layoutNode
            if (oldLayoutNode != newLayoutNode) {
                (node.layoutNode.layoutDelegate.measurePassDelegate as LinesOwner)
                    .lines()
                    .onChanged()
            } else {
                val newOwner = node.layoutNode.layoutDelegate.measurePassDelegate as LinesOwner
                newOwner.parentOwner()
                    ?.lines()?.onChanged()
            }
        }
    }
}
