package com.sylatix.interleave

/**
 * Scalar operator for MatrixOps.applyScalar: obj plus obj2.
 */
object DoubleAdder : (Double, Double) -> Double {
    override fun invoke(obj: Double, obj2: Double): Double {
        return obj + obj2
    }
}
