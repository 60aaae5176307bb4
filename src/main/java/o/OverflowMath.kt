package o

import kotlin.math.ln

/**
 * Fixed factors for deceleration.
 */
object OverflowMath {

    /** Multiplies [gravityCompensation] by the fixed deceleration factors. */
    fun decelerationFor(gravityCompensation: Float): Float {
        // Example: 1f gives 386.0878 × 160 × 0.84 ≈ 51890.2.
        return gravityCompensation * SENSOR_GRAVITY * DP_PER_INCH * DEPTH
    }

    /**
     * Computed once, about 2.358.
     */
    private val rate: Float = (ln(0.78) / ln(0.9)).toFloat()

    /** ln(0.78) / ln(0.9). */
    fun decelerationRate(): Float {
        return rate
    }

    const val SENSOR_GRAVITY = 386.0878f
    const val DP_PER_INCH = 160f
    const val DEPTH = 0.84f
}
