package o

import kotlin.math.ceil
import kotlin.math.roundToInt

object FillElement {
    // Text that is measured when no other text is given.
    @JvmStatic
    val defaultString: String = TextRepeater.repeat("H", 10)

    /**
     * Gives the size of one line of defaultString in this style.
     */
    @JvmStatic
    fun count(style: TextLayoutStyle?, units: LifecycleDestroyedException?, fonts: TextLayoutFonts.Resolver?): Long {
        return count(style, units, fonts, defaultString, 1)
    }

    @JvmStatic
    fun count(style: TextLayoutStyle?, units: LifecycleDestroyedException?, fonts: TextLayoutFonts.Resolver?, text: String?, maxLines: Int): Long {
        // Both axes are bounded only by Int.MAX_VALUE, so the text keeps its natural size.
        val layout: LaidOutText = TextLayouts.layoutText(text, style, TextLayouts.constraints(0, Int.MAX_VALUE, 0, Int.MAX_VALUE), units, fonts, emptyList(), null, maxLines, 64)
        // Rounds up, e.g. 10.2 becomes 11; width 11, height 20 packs to 47244640276.
        val width = ceil(layout.width()).roundToInt()
        val height = ceil(layout.height()).roundToInt()
        // Width in the high 32 bits, height in the low 32 bits.
        return PackedSize.create((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
    }
}
