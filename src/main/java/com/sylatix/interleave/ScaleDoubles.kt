package com.sylatix.interleave

/**
 * Divides a by the scale b, both as Numbers; the butterfly output is divided by the square root of
 * its width so the transform keeps each row's length.
 */
internal object ScaleDoubles : (Any?, Any?) -> Any {
    override fun invoke(a: Any?, b: Any?): Any {
        return (a as Number).toDouble() / (b as Number).toDouble()
    }
}
