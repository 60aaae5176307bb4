package com.sylatix.interleave

/**
 * Scalar operator for MatrixOps.applyScalar: obj divided by obj2.
 */
object DoubleDivider : (Double, Double) -> Double {
    override fun invoke(obj: Double, obj2: Double): Double {
        return obj / obj2
    }
}
