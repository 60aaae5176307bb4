/*
 * Packs two Float scale values into one Long, with x in the upper 32 bits and y in the lower 32,
 * and unpacks them on read. A reserved pattern with NaN in both halves marks a factor that was
 * never set, and reading either axis of it throws.
 */
package o

@JvmInline
value class ScaleFactor(private val packedValue: Long) {
    val scaleX: Float
        get() =
            if (packedValue == Unspecified) {
                error("ScaleFactor is unspecified")
            } else {
                Float.fromBits((packedValue shr 32).toInt())
            }

    val scaleY: Float
        get() =
            if (packedValue == Unspecified) {
                error("ScaleFactor is unspecified")
            } else {
                Float.fromBits((packedValue and 0xffffffff).toInt())
            }

    /**
     * Both getters run here, so printing an unspecified factor also throws.
     */
    override fun toString() = "ScaleFactor(${scaleX.format()}, ${scaleY.format()})"

    companion object {
        // Both halves carry NaN bits to mark a factor that was never set
        private val Unspecified: Long =
            (Float.NaN.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
    }
}
