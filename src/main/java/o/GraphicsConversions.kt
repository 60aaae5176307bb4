package o

import android.graphics.BlendMode

/** Conversions of Compose graphics values to Android's. */
object GraphicsConversions {

    /**
     * Compose's BlendMode value as Android's BlendMode. Both list the modes in the same order
     * (Clear 0 ... Luminosity 28); any other value is SrcOver, as in Compose.
     */
    @JvmStatic
    fun toAndroidBlendMode(mode: Int): BlendMode {
        val modes = BlendMode.values()
        return if (mode in modes.indices) modes[mode] else BlendMode.SRC_OVER
    }
}
