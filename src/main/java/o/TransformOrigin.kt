/*
 * Packs two floats into one Long: the raw bits of x in the high 32 bits and y in the low 32 bits.
 * center packs 0.5f into both halves.
 */
package o

inline class TransformOrigin(private val packedValue: Long) {

    /**
     * X coordinate of the [TransformOrigin].
     */
    fun xOf(): Float {
        val value = packedValue
        // Shifting right by 32 brings the high word down.
        return Float.fromBits((value shr 32).toInt())
    }

    /**
     * Y coordinate of the [TransformOrigin].
     */
    fun yOf(): Float {
        val value = packedValue
        // toInt keeps only the low word.
        return Float.fromBits(value.toInt())
    }

    companion object {
        /**
         * The mask stops the low word's sign from spreading into the high half.
         */
        private val packedCenter: Long = run {
            val aboutTheCenterPercentage = 0.5f
            (aboutTheCenterPercentage.toRawBits().toLong() shl 32) or
                (aboutTheCenterPercentage.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Returns the raw packed Long, not a TransformOrigin.
         */
        fun center(): Long {
            return packedCenter
        }
    }

  
    override fun toString(): String {
        return "TransformOrigin(packedValue=$packedValue)"
    }
}
