package o

import android.graphics.Shader

/**
 * Equality and hashing use only the packed color value, so two instances with the same value are
 * interchangeable.
 */
class SolidColor private constructor(val value: Long) : MotionLayoutDebugFlags() {
    // Public entry point; the byte only keeps its signature apart from the private constructor.
    constructor(value: Long, marker: Byte) : this(value)

    override fun ReaderException(size: Long, p: setDpMargin, alpha: Float) {
        p.ReaderException(1.0f)
        // An alpha of exactly 1 reuses the stored color as is and skips the scaling call.
        val color = if (alpha == 1.0f) {
            value
        } else {
            // Same color with its alpha scaled by the requested alpha
            `MotionLayoutKt$MotionLayoutCore$5`.RemoteActionCompatParcelizer(
                value,
                `MotionLayoutKt$MotionLayoutCore$5`.HWType(value) * alpha
            )
        }
        p.RemoteActionCompatParcelizer(color)
        // Any shader left on the paint is cleared, so the plain color is what gets drawn.
        if (p.read() != null) {
            p.HWType(null as Shader?)
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SolidColor) return false
        if (!`MotionLayoutKt$MotionLayoutCore$5`.HWType(value, o.value)) return false
        return true
    }

    override fun hashCode(): Int = `MotionLayoutKt$MotionLayoutCore$5`.IconCompatParcelizer(value)

    override fun toString(): String = "SolidColor(value=${`MotionLayoutKt$MotionLayoutCore$5`.ResultReceiver(value)})"
}
