/*
 * Wraps a platform color filter built from a 64-bit color and a blend-mode int. On Android Q and
 * newer it uses the platform blend-mode filter, and below that a PorterDuff filter. Equality,
 * hashing and toString look only at color and blendMode, never at the wrapped filter.
 */
package o

import android.graphics.PorterDuffColorFilter
import android.os.Build

/** A color filter that uses a blend mode for blending. */
internal class BlendModeColorFilter private constructor(
    private val color: Long,
    /** The blend mode used by this [BlendModeColorFilter]. */
    val blendMode: Int,
    colorFilter: android.graphics.ColorFilter
) : ColorFilter2(colorFilter) {
    /**
     * The platform filter is built once here and handed to the superclass.
     */
    constructor(color: Long, blendMode: Int) : this(
                color,
        blendMode,
        createFilter(color, blendMode)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlendModeColorFilter) return false

        if (!ColorLongOps.equals(color, other.color)) return false
        if (!BlendModeOps.equals(blendMode, other.blendMode)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ColorLongOps.hashCode(color)
        // Combines the same two fields that equals compares, so equal filters hash alike.
        result = 31 * result + BlendModeOps.hashCode(blendMode)
        return result
    }

    override fun toString(): String {
        return "BlendModeColorFilter(color=${ColorLongOps.toString(color)}, " +
                "blendMode=${BlendModeOps.toString(blendMode)})"
    }

    companion object {
        /**
         * Below API 29 the color is converted to sRGB and the blend mode is mapped to a PorterDuff
         * mode.
         */
        private fun createFilter(color: Long, blendMode: Int): android.graphics.ColorFilter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        BlendModeApi29.create(color, blendMode)
                    } else {
                        // The high 32 bits of the sRGB-converted color hold the ARGB int
                        PorterDuffColorFilter(
                            (ColorLongOps.convert(color, ColorSpaceRegistry.srgb).toULong() shr 32).toInt(),
                            PorterDuffModes.fromBlendMode(blendMode)
                        )
                    }
    }
}
