package com.sylatix.interleave

import o.SuspendBlock

/**
 * Scalar operator for MatrixOps.applyScalar: obj plus obj2.
 */
object DoubleAdder : SuspendBlock<Double, Double, Double> {
    override fun invoke(obj: Double, obj2: Double): Double {
        return obj + obj2
    }
}
