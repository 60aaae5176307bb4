/*
 * Turns bytes from a TagMarker into random integers below a bound, then builds integer grids,
 * fractions in [0, 1) and shuffled index arrays on top of them. nextRandom does the sampling. The
 * companion's discretize turns a maximum and a flag word into the bound and fills a 1x1 or
 * rows-by-columns array, one draw per cell. randomDoubles and shuffledIndices both go through
 * discretize. The generator is the only state, and every draw takes fresh bytes from it.
 */
package com.sylatix.interleave

import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class RandomSampler(private val generator: TagMarker) {

    // Maps random bytes into [0, high) by multiply-and-shift, rejecting samples that would bias the result.
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun nextRandom(high: Int, range: NumericRange): Int {
        val k = range.bitWidth
        val z = BigInteger.valueOf(0)
        val b = BigInteger.valueOf(high.toLong())
        val r = b.subtract(z)
        // Each draw asks for k / 8 bytes and reads them as an unsigned integer x. In y = x * r,
        // the quotient y / 2^k is the candidate and the low k bits l decide whether the draw is
        // rejected.
        var numBytes = k / 8
        val bytes = generator.generate(numBytes)
        var x = BigInteger(1, byteArrayOf(*bytes))
        var y = x.multiply(r)
        var l = y.mod(BigInteger.valueOf(2).pow(k))
        // Only a low part below r can be biased, so the threshold t = 2^k mod r is computed only
        // then. Example with k = 8 and high = 10: t = 246 mod 10 = 6. x = 128 gives y = 1280 and l
        // = 0, which is below 6, so it is redrawn. x = 200 gives y = 2000, l = 208 and the result
        // 2000 / 256 = 7.
        if (l < r) {
            val p = BigInteger.valueOf(2).pow(k)
            var t = p.subtract(r)
            t = t.remainder(r)
            // Redraws until l reaches t; y keeps the product of the last draw for the final
            // division.
            while (l < t) {
                numBytes = k / 8
                val b = generator.generate(numBytes)
                x = BigInteger(1, byteArrayOf(*b))
                y = x.multiply(r)
                l = y.mod(BigInteger.valueOf(2).pow(k))
            }
        }
        val div = BigInteger.valueOf(2).pow(k)
        val result = y.divide(div).add(z)
        return result.toInt()
    }

    companion object {
        /**
         * Flag bit that tells discretize to treat maxInput as already exclusive.
         */
        const val DISCRET_HIGH_EXCLUSIVE = 16

        // When the DISCRET_HIGH_EXCLUSIVE bit is set in flags, `inclusive` is ignored.
        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun discretize(
            sampler: RandomSampler,
            maxInput: Int,
            bounds: IntArray?,
            inclusive: Boolean,
            flags: Int
        ): Array<IntArray> {
            val defaultRange = DefaultNumericRange
            var high = maxInput
            // Inclusive raises the bound by one so that maxInput itself can be drawn. With
            // maxInput = Int.MAX_VALUE the increment wraps to a negative value, and the next check
            // throws IllegalStateException.
            if ((flags and DISCRET_HIGH_EXCLUSIVE) == 0 && inclusive) {
                high++
            }
            check(high >= 0) { "High can't be lower than low" }
            check(high <= Integer.MAX_VALUE) { "high is out of bounds for discretizer range" }

            // bounds sets the output shape. null gives 1x1, one element gives one row of bounds[0]
            // columns, and two or more give bounds[0] rows by bounds[1] columns, ignoring the
            // rest. A non-null bounds must have at least one element, since bounds[0] is read.
            val size =
                if (bounds == null) {
                    1 to 0
                } else {
                    when (bounds.size == 1) {
                        true -> 1 to bounds[0]
                        else -> bounds[0] to bounds[1]
                    }
                }
            val (rows, columns) = size
            // Every cell is its own nextRandom call with DefaultNumericRange, so a grid costs rows
            // times columns draws.
            return if (bounds == null) {
                arrayOf(intArrayOf(sampler.nextRandom(high, defaultRange)))
            } else
                Array(rows) {
                    IntArray(columns) {
                        sampler.nextRandom(high, defaultRange)
                    }
                }
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun randomDoubles(sampler: RandomSampler): Array<DoubleArray> {
            val N = Integer.MAX_VALUE
            // 26 includes the DISCRET_HIGH_EXCLUSIVE bit (16), so high stays Int.MAX_VALUE and the
            // draw lies in [0, Int.MAX_VALUE).
            val flags = 26
            val tmp = discretize(
                sampler = sampler, maxInput = N, bounds = null, inclusive =  false, flags = flags
            )
            // Dividing by Int.MAX_VALUE as a double maps the draw into [0, 1); only the single
            // cell is kept.
            val u = tmp.map { it.map { it / 2.147483647E09 }.toDoubleArray() }.toTypedArray()
            return arrayOf(doubleArrayOf(u[0][0]))
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Fisher-Yates shuffle of the identity permutation 0 until len: going from the last index down
     * to 1, index i swaps with a position j drawn from [0, i]. Lengths 0 and 1 skip the loop and
     * return the identity array.
     */
    fun shuffledIndices(len: Int): IntArray {
        return IntArray(len) { it }.copyOf(len).let { a ->
            (a.size - 1 downTo 1).forEach {
                (RandomSampler.Companion::discretize)(this, it, null, true, 10).let { j ->
                    val temp = a[it]
                    // Flags 10 leave bit 16 clear, so inclusive true raises high to i + 1. For i =
                    // 3, the swap partner is 0, 1, 2 or 3.
                    a[it] = a[j[0][0]]
                    a[j[0][0]] = temp

                }
            }
            a
        }
    }
}
