package com.sylatix.interleave

/**
 * Scalar operator for MatrixOps.applyScalar: obj minus obj2.
 */
object DoubleSubtractor : (Double, Double) -> Double {
    override fun invoke(obj: Double, obj2: Double): Double {
        return obj - obj2
    }
}
