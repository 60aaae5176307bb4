package com.sylatix.interleave

import o.SuspendBlock

/**
 * Scalar operator for MatrixOps.applyScalar. transform uses it to scale by rangeMax - rangeMin.
 */
object DoubleMultiplier : SuspendBlock<Double, Double, Double> {
    override fun invoke(obj: Double, obj2: Double): Double {
        return obj * obj2
    }
}
