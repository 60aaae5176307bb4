package o

/**
 * Packed value class of [Int] width and height.
 */
@JvmInline
value class IntSize internal constructor(
    val packedValue: Long,
) {

    /** The width, stored in the upper 32 bits. */
    val width: Int
        get() = (packedValue shr 32).toInt()

    /** The height, stored in the lower 32 bits. */
    val height: Int
        get() = packedValue.toInt()

    override fun toString(): String = "$width x $height"

    companion object {
        /**
         * Both dimensions are packed as 0. toString gives "0 x 0".
         */
        val Zero = IntSize(0L)
    }
}
