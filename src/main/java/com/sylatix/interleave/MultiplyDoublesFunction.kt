/*
 * Multiplies two Number arguments as doubles; a null or non-Number argument makes the cast throw.
 */
package com.sylatix.interleave

internal object MultiplyDoublesFunction : (Any?, Any?) -> Any {
    override fun invoke(a: Any?, b: Any?): Any {
        return (a as Number).toDouble() * (b as Number).toDouble()
    }
}
