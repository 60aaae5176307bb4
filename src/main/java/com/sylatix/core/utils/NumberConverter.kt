/*
 * Turns the bits of an IEEE 754 half-precision value, held in a Short, into a 32-bit Float. It
 * widens the sign, exponent and fraction fields and rebuilds the bits with Float.fromBits.
 */
package com.sylatix.core.utils

object NumberConverter {

    fun halfPrecisionFloatToFloat(halfPrecisionFloat: Short): Float {
        val exponentMask = 0x7c00
        val fractionMask = 0x03ff
        val sign = (halfPrecisionFloat.toInt() and 0x8000) shl 16
        var exponent = halfPrecisionFloat.toInt() and exponentMask
        var fraction = halfPrecisionFloat.toInt() and fractionMask

        // NaN / Infinity
        if (exponent == exponentMask) {
            // An all-ones float exponent keeps the half's fraction, so NaN stays NaN and a zero
            // fraction stays infinity.
            exponent = 0x0ff.shl(10)
            return Float.fromBits(sign or (exponent or fraction).shl(13))
        }

        // Zero / Denormal
        if (exponent == 0) {
            if (fraction == 0) {
                return Float.fromBits(sign)
            } else {
                var tmpFraction = fraction
                // Starts at the half's lowest normal exponent rebiased to float (113, kept shifted
                // by 10). Each shift lowers it by one: fraction 1 shifts ten times to 103, giving
                // 2^-24.
                var tmpExponent = 0x1c400
                do {
                    tmpFraction = tmpFraction.shl(1)
                    tmpExponent -= 0x400
                } while ((tmpFraction and 0x0400) == 0)
                fraction = tmpFraction and 0x03ff
                exponent = tmpExponent
            }
        } else {
            // Rebiases from 15 to 127. For 1.0, half 0x3c00 becomes 0x1fc00, and the shift by 13
            // gives 0x3f800000.
            exponent = exponent + (127 - 15).shl(10)
            // Zero fraction above the lowest normal exponent: keep the mantissa clear
            if (fraction == 0 && exponent > 0x1c400) {
                return Float.fromBits(sign or exponent.shl(13))
            }
            return Float.fromBits(sign or (exponent or fraction).shl(13))
        }

        return Float.fromBits(sign or (exponent or fraction).shl(13))
    }
}
