/*
 * Gives measuring code conversions between pixels, dp and sp, built from density and fontScale,
 * plus a measure call that returns the measured items for an index under packed constraints. Each
 * conversion divides or multiplies by one or both factors. The size methods convert width and
 * height separately and then pack both floats into one Long.
 */
package core

@JvmDefaultWithCompatibility
interface ItemMeasureScope : DensityConverter {
    override fun intToDp(px: Int): Dimension {
        return Dimension(px / density)
    }

    override fun pxToDp(px: Float): Dimension {
        return Dimension(px / density)
    }

    override fun spToPx(sp: TextSize): Dimension {
        // Only Sp values are accepted, and they are scaled by fontScale alone, not by density.
        check(sp.type == TextSizeType.Sp) { "Only Sp can convert to Px" }
        return Dimension(sp.value * fontScale)
    }

    override fun pxToSp(px: Float): TextSize {
        // The float's 32 bits go in the low half and bit 32 (4294967296) is set as the unit tag.
        // For example, px 6 with fontScale 1 and density 2 stores 3.0f.
        return TextSize(4294967296L or ((px / (fontScale * density)).toBits().toLong() and 4294967295L))
    }

    override fun toSp(dp: Float): TextSize {
        return TextSize(4294967296L or ((dp / fontScale).toBits().toLong() and 4294967295L))
    }

    override fun scalePackedFloats(size: DpDimensions): PixelSize {
        return if (size != DpDimensions.Unspecified) {
            val width = dpToPx(size.width)
            val height = dpToPx(size.height)
            // Height takes the low 32 bits and width the high 32 bits; the inverse method below
            // uses the same layout.
            PixelSize(height.toRawBits().toLong() and 4294967295L or (width.toRawBits().toLong() shl 32))
        } else {
            PixelSize.Unspecified
        }
    }

    override fun scalePackedFloatsInverse(size: PixelSize): DpDimensions {
        return if (size != PixelSize.Unspecified) {
            val width = pxToDp(size.width)
            val height = pxToDp(size.height)
            DpDimensions(height.value.toRawBits().toLong() and 4294967295L or (width.value.toRawBits().toLong() shl 32))
        } else {
            DpDimensions.Unspecified
        }
    }

    fun measure(index: Int, constraints: Long): List<MeasuredItem>
}
