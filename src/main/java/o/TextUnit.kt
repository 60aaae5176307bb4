package o

import androidx.compose.ui.unit.TextUnitType

/**
 * A type-safe wrapper class for text-related dimensions, which could be
 * in either Sp or Em unit to match Android system APIs.
 */
@JvmInline
value class TextUnit internal constructor(
    val packedValue: Long
) {

    /** The unit bits of [packedValue]. */
    val rawType: Long get() = packedValue and 0xFF00000000L

    /**
     * Bits 32–39 index TYPES: 0 is Unspecified, 1 is Sp, 2 is Em.
     */
    val type: TextUnitType get() = TYPES[(rawType ushr 32).toInt()]

    /**
     * The value is stored as raw float bits in the low 32 bits.
     */
    val value: Float get() = Float.fromBits(packedValue.toInt())

    override fun toString(): String {
        return when (type) {
            TextUnitType.Unspecified -> "Unspecified"
            TextUnitType.Sp -> "$value.sp"
            TextUnitType.Em -> "$value.em"
            else -> "Invalid"
        }
    }

    companion object {
        private val TYPES = arrayOf(
            TextUnitType.Unspecified,
            TextUnitType.Sp,
            TextUnitType.Em
        )

        /** Unspecified unit (type bits 0) holding a NaN value. */
        val Unspecified = TextUnit(Float.NaN.toBits().toLong() and 0xFFFFFFFFL)
    }
}
