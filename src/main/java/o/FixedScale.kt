/*
 * LongCombiner that ignores both inputs and always returns LongMixer.mix of a long carrying the
 * fixed 1.0f raw bits in both halves. Equality and hash code follow that single scale field.
 */
package o

class FixedScale : LongCombiner {

    private val scale: Float = 1.0f

    override fun combine(direction: Long, targetValue: Long): Long {
        // the scale is packed into both halves of the result
        return LongMixer.mix(
            (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 0xFFFFFFFFL)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedScale) return false
        // Float.compareTo is used rather than ==, so NaN equals NaN and 0.0f differs from -0.0f.
        if (scale.compareTo(other.scale) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        return scale.hashCode()
    }

    override fun toString(): String {
        return "FixedScale(value=$scale)"
    }
}
