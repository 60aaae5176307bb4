/*
 * Supplies Euler's number e, narrowed from double to float precision.
 */
package com.sylatix.similarity_search

internal object EulerConstantProvider : () -> Float {
    override fun invoke(): Float = Math.E.toFloat()
}
