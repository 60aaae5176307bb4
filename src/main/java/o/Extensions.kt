package o

/** Byte helpers that the hex encoders use. */
object Extensions {
    /** The byte as an unsigned value, keeping only the bits of [mask] (0xff gives 0..255). */
    fun maskBits(b: Byte, mask: Int): Int = b.toInt() and mask
}
