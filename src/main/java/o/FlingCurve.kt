/*
 * Builds a 101-entry lookup table for a cubic Bezier fling spline once, when the object
 * initializes. flingLocation then maps a normalized time to a distance fraction and the local
 * slope by linear interpolation in that table. logValue is a separate helper that returns the log
 * of the scaled absolute input over the deceleration rate.
 */
package o

object FlingCurve {

    /**
     * Entry i holds the distance fraction at time i/100, and entry 100 is pinned to 1.
     */
    private val table = FloatArray(101)

    // Precomputes the spline by bisecting the cubic Bezier parameter for every step of 0.01.
    init {
        // Filled alongside the table but not used afterwards.
        val inverseTable = FloatArray(101)
        // These bounds carry over between outer iterations, so each search for a larger x starts
        // from the previous root instead of from 0.
        var xMin = 0.0f
        var yMin = 0.0f
        for (i in 0 until 100) {
            val x = i / 100.0f
            var tMax = 1.0f
            var t = 0.0f
            var oneMinusTime = 0.0f
            var prevCoef = 0.0f
            var tIn = 0.0f
            while (true) {
                // Bisects t until the curve with control values 0.175 and 0.35 gives an x within
                // 1e-5 of the target.
                t = (tMax - xMin) / 2.0f + xMin
                oneMinusTime = 1.0f - t
                prevCoef = t * 3.0f * oneMinusTime
                tIn = t * t * t
                val tStart = oneMinusTime * 0.175f + t * 0.35000002f
                val computedX = tStart * prevCoef + tIn
                if (Math.abs(computedX - x) < 1E-5) {
                    break
                }
                if (computedX > x) {
                    tMax = t
                } else {
                    xMin = t
                }
            }
            // Evaluates the second curve, with control values 0.5 and 1, at the found t.
            table[i] = prevCoef * (oneMinusTime * 0.5f + t) + tIn
            var tMax2 = 1.0f
            var t2 = 0.0f
            var oneMinusTime2 = 0.0f
            var prevCoef2 = 0.0f
            var tIn2 = 0.0f
            while (true) {
                t2 = (tMax2 - yMin) / 2.0f + yMin
                oneMinusTime2 = 1.0f - t2
                prevCoef2 = t2 * 3.0f * oneMinusTime2
                tIn2 = t2 * t2 * t2
                val tStart = oneMinusTime2 * 0.5f + t2
                val computedX = tStart * prevCoef2 + tIn2
                if (Math.abs(computedX - x) < 1E-5) {
                    break
                }
                if (computedX > x) {
                    tMax2 = t2
                } else {
                    yMin = t2
                }
            }
            inverseTable[i] = prevCoef2 * (oneMinusTime2 * 0.175f + t2 * 0.35000002f) + tIn2
        }
        table[100] = 1.0f
    }

    fun flingLocation(input: Float): FlingResult {
        // For example, input 0.255 gives index 25, interpolating between table[25] and table[26]
        // with slope (table[26] - table[25]) / 0.01.
        val index = (input * 100.0f).toInt()
        val yMin: Float
        val yMax: Float
        if (index < 100) {
            val xMin = index / 100.0f
            val xMax = (index + 1) / 100.0f
            yMin = table[index]
            yMax = table[index + 1]
            return FlingResult(
                yMin + (input - xMin) * ((yMax - yMin) / (xMax - xMin)),
                ((yMax - yMin) / (xMax - xMin))
            )
        }
        // Input of 1.0 or more gives full distance and zero velocity.
        return FlingResult(1.0f, 0.0f)
    }

    fun logValue(input: Float, decelerationRate: Float): Double {
        // With a positive decelerationRate, an input of 0 gives negative infinity.
        return Math.log((Math.abs(input) * 0.35f).toDouble() / decelerationRate)
    }

    data class FlingResult(
        val distanceCoefficient: Float,
        val velocityCoefficient: Float,
    )
}
