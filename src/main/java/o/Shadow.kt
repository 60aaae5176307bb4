/*
 * Describes a shadow by a packed color, a packed offset and a blur radius, with value equality.
 * Color and offset are compared, hashed and printed through ColorUtils and FloatUtils rather than
 * as raw Longs. Both constructors are private, so Default is the only instance available.
 */
package o

/**
 * 阴影的风格
 */
class Shadow private constructor(
    val color: Long,
    val offset: Long,
    val blurRadius: Float
) {
    /**
     * The color is 0xFF000000, masked to 32 bits and shifted into the high half of the Long before
     * ColorUtils.toColor. The offset is the unspecified value, and there is no blur.
     */
    private constructor() : this(
        color = ColorUtils.toColor((0xFF000000uL and 0xFFFFFFFFuL) shl 32),
        offset = FloatUtils.unspecifiedOffset(),
        blurRadius = 0f
    )

    companion object {
        @JvmStatic
        val Default: Shadow = Shadow()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false

        if (!ColorUtils.equalsColor(color, other.color)) return false
        if (!FloatUtils.equalsOffset(offset, other.offset)) return false
        if (blurRadius != other.blurRadius) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, using the usual multiply-by-31 scheme.
     */
    override fun hashCode(): Int {
        var result = ColorUtils.hashColor(color)
        result = 31 * result + FloatUtils.hashOffset(offset)
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(color=${ColorUtils.toStringColor(color)}, offset=${FloatUtils.toStringOffset(offset)}, blurRadius=$blurRadius)"
    }
}
