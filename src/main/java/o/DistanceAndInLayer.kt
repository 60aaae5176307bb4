/*
 * Wraps one packed Long as a value type whose equality and hash depend on that Long alone. The
 * static compare orders packed values by the in-layer flag first and by distance second.
 */
package o

import kotlin.math.sign

class DistanceAndInLayer(private val packedValue: Long) {
    override fun equals(other: Any?): Boolean {
        return other is DistanceAndInLayer && this.packedValue == other.packedValue
    }

    override fun hashCode(): Int {
        return packedValue.hashCode()
    }

    override fun toString(): String {
        return "DistanceAndInLayer(packedValue=${this.packedValue})"
    }

    companion object {
        // The low 32 bits hold the in-layer flag, the high 32 bits the distance as float bits.
        @JvmStatic
        fun compare(packedValue: Long, otherPackedValue: Long): Int {
            val isInLayer = packedValue.toInt() != 0
            val otherIsInLayer = otherPackedValue.toInt() != 0
            return if (isInLayer != otherIsInLayer) {
                // An in-layer value sorts first, whatever the two distances are.
                if (isInLayer) -1 else 1
            } else {
                val distance1 = Float.fromBits((packedValue shr 32).toInt())
                val distance2 = Float.fromBits((otherPackedValue shr 32).toInt())
                // Example: distances 1.5 and 4.0 give sign(-2.5) = -1, and equal distances give 0.
                return (distance1 - distance2).sign.toInt()
            }
        }
    }
}
