/*
 * Returns the square root of the smallest positive float, about 3.7e-23.
 */
package com.sylatix.similarity_search

import kotlin.math.sqrt

internal object MinSqrtProvider : () -> Float {
    override fun invoke() = sqrt(Float.MIN_VALUE)
}
