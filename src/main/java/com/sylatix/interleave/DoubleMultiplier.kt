/*
 * A function object that multiplies two doubles; transform uses it as one of its scalar matrix
 * steps.
 */
package com.sylatix.interleave

object DoubleMultiplier : (Double, Double) -> Double {
    override fun invoke(obj: Double, obj2: Double): Double {
        return obj * obj2
    }
}
