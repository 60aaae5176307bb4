/*
 * Computes intrinsic minimum and maximum widths and heights of a Sizable by measuring it through a
 * Measurer. Each entry point wraps the item in a Spec that reports the requested intrinsic as its
 * measured size. It packs constraints that leave the queried axis open up to Int.MAX_VALUE while
 * capping the other axis at the caller's limit. The Measurer's result then yields that dimension,
 * and FixedSize carries the packed width and height back.
 */
package o

internal object SizeSolver {
    enum class Mode { Min, Max }

    enum class Dimension { Width, Height }

    @JvmStatic
    fun minWidth(
        dir: Measurer,
        lp: SizingScope,
        list: Sizable,
        maxHeight: Int
    ): Int {
        val spec = Spec(list, Mode.Min, Dimension.Width)
        val arg = SpecPacker.pack(0, 0x7FFFFFFF, 0, maxHeight)
        val m = dir.measure(Constraints(lp, lp.size()), spec, arg)
        return m.getWidth()
    }

    @JvmStatic
    fun minHeight(
        dir: Measurer,
        lp: SizingScope,
        list: Sizable,
        maxWidth: Int
    ): Int {
        val spec = Spec(list, Mode.Min, Dimension.Height)
        val arg = SpecPacker.pack(0, maxWidth, 0, 0x7FFFFFFF)
        val m = dir.measure(Constraints(lp, lp.size()), spec, arg)
        return m.getHeight()
    }

    @JvmStatic
    fun maxWidth(
        dir: Measurer,
        lp: SizingScope,
        list: Sizable,
        maxHeight: Int
    ): Int {
        val spec = Spec(list, Mode.Max, Dimension.Width)
        val arg = SpecPacker.pack(0, 0x7FFFFFFF, 0, maxHeight)
        val m = dir.measure(Constraints(lp, lp.size()), spec, arg)
        return m.getWidth()
    }

    @JvmStatic
    fun maxHeight(
        dir: Measurer,
        lp: SizingScope,
        list: Sizable,
        maxWidth: Int
    ): Int {
        val spec = Spec(list, Mode.Max, Dimension.Height)
        val arg = SpecPacker.pack(0, maxWidth, 0, 0x7FFFFFFF)
        val m = dir.measure(Constraints(lp, lp.size()), spec, arg)
        return m.getHeight()
    }

    class Spec(
        private val item: Sizable,
        private val mode: Mode,
        private val dimension: Dimension
    ) : SpecFactory {
        override fun getPayload(): Any? = item.getPayload()

        override fun measure(constraints: Long): LongValue {
            // Used for the side that the constraints leave unbounded.
            val unbounded = 32767
            if (dimension == Dimension.Width) {
                val width = if (mode == Mode.Max) item.maxWidth(PackedConstraints.maxHeight(constraints))
                else item.minWidth(PackedConstraints.maxHeight(constraints))
                // An unbounded height falls back to 32767; with a bounded max height of 100 in Max
                // mode, the size is item.maxWidth(100) by 100.
                val height = if (PackedConstraints.hasBoundedHeight(constraints)) PackedConstraints.maxHeight(constraints)
                else unbounded
                return FixedSize(width, height)
            }
            // Height queries mirror the width branch, passing the max width to the item's
            // intrinsic height.
            val height = if (mode == Mode.Max) item.maxHeight(PackedConstraints.maxWidth(constraints))
            else item.minHeight(PackedConstraints.maxWidth(constraints))
            val width = if (PackedConstraints.hasBoundedWidth(constraints)) PackedConstraints.maxWidth(constraints)
            else unbounded
            return FixedSize(width, height)
        }

        /**
         * Intrinsic queries go straight to the wrapped item regardless of mode and dimension.
         */
        override fun minWidth(p: Int): Int {
            return item.minWidth(p)
        }

        override fun maxWidth(p: Int): Int {
            return item.maxWidth(p)
        }

        override fun minHeight(p: Int): Int {
            return item.minHeight(p)
        }

        override fun maxHeight(p: Int): Int {
            return item.maxHeight(p)
        }
    }

    class FixedSize(
        width: Int,
        height: Int
    ) : LongValue() {
        init {
            // Width takes the high 32 bits and height the low 32, masked so a negative height
            // can't overwrite width; 5 by 7 packs to 0x0000000500000007.
            val packed = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
            setSize(Bits.pack(packed))
        }

        /**
         * Returns Int.MIN_VALUE for every event, and onMeasure does nothing.
         */
        override fun resolve(event: ShortcutEvent): Int = Int.MIN_VALUE

        override fun onMeasure(offset: Long, depth: Float, block: Function1<LayerScope, Unit>) {}
    }
}
