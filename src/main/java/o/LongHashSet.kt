/*
 * Keeps longs in an open-addressed table with one control byte per key slot, packed eight to a
 * control word. hashCode, equals and toString walk the words in the same way, skipping words that
 * hold no full slot and visiting keys whose byte has its high bit clear. contains compares a 7-bit
 * hash tag against eight control bytes at once and probes group by group.
 */
package o

/**
 * A set of `long` values stored with open addressing. [control] holds one
 * metadata byte per slot (high bit set when the slot holds no element),
 * [keys] holds the elements and [mask] is the slot index mask.
 */
sealed class LongHashSet {
    /**
     * Number of elements; equals compares it before reading any slot.
     */
    var size = 0

    var control: LongArray = ControlDefaults.EMPTY_CONTROL
    var keys: LongArray = LongSetDefaults.newKeys()
    var mask = 0

    override fun hashCode(): Int {
        var h = 0
        val elements = keys
        val control = control
        // the last control word is a sentinel
        val max = control.size - 2

        // With fewer than two control words there is no slot to scan: hashCode is 0, equals is
        // true once the sizes match, and toString gives [].
        if (max < 0) return h

        for (i in control.indices) {
            var c = control[i]
            // skip groups without any full slot
            if ({ c: Long -> (c.inv() shl 7) and c and
                    -0x7f7f7f7f7f7f7f80 }(c) != -0x7f7f7f7f7f7f7f80L
            ) {
                // Words before max cover 8 slots. At i == max the inverted difference is negative,
                // the shift yields 1, and only 7 slots are read. With max = 3, i = 1 gives 8 and i
                // = 3 gives 7.
                val bitCount = 8 - ((i - max).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((c and 0xFFL) < 0x80L) {
                        // Slot j of word i maps to key index 8i + j; for example, i = 2 and j = 5
                        // read keys[21]. Summing makes the hash independent of slot order.
                        h += elements[(i shl 3) + j].hashCode()
                    }
                    c = c shr 8
                }
                if (bitCount != 8) break
            }
            if (i == max) break
        }
        return h
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LongHashSet) return false

        val that = other
        if (that.size != size) return false

        val elements = keys
        val control = control
        val max = control.size - 2

        if (max < 0) return true

        for (i in control.indices) {
            var c = control[i]
            if ({ c: Long -> (c.inv() shl 7) and c and
                    -0x7f7f7f7f7f7f7f80 }(c) != -0x7f7f7f7f7f7f7f80L
            ) {
                val bitCount = 8 - ((i - max).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((c and 0xFFL) < 0x80L) {
                        // With equal sizes, finding every element of this set in the other means
                        // both sets hold the same elements.
                        if (!that.contains(elements[(i shl 3) + j])) return false
                    }
                    c = c shr 8
                }
                if (bitCount != 8) break
            }
            if (i == max) break
        }
        return true
    }

    override fun toString(): String {
        val before = "["
        val after = "]"
        val separator = ", "
        val etc = "..."
        val builder = StringBuilder()
        builder.append(before)

        var n = 0
        val elements = keys
        val control = control
        val max = control.size - 2

        if (max < 0) return builder.append(after).toString()

        loop@for (i in control.indices) {
            var c = control[i]
            if ({ c: Long -> (c.inv() shl 7) and c and
                    -0x7f7f7f7f7f7f7f80 }(c) != -0x7f7f7f7f7f7f7f80L
            ) {
                val bitCount = 8 - ((i - max).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((c and 0xFFL) < 0x80L) {
                        val e = elements[(i shl 3) + j]
                        when (n) {
                            -1 -> {
                                builder.append(etc)
                                return builder.toString()
                            }

                            // The first element is written without a separator, so elements 3 and
                            // 7 print as [3, 7], in slot order.
                            0 -> builder.append(e)
                            else -> builder.append(separator).append(e)
                        }
                        n++
                    }
                    c = c shr 8
                }
                if (bitCount != 8) break
            }
            if (i == max) break
        }

        builder.append(after)

        return builder.toString()
    }

    operator fun contains(k: Long): Boolean {
        // scramble the key's hash
        val c = k.hashCode() * -862048943
        // The low 7 bits of hc form the tag; the bits above them choose the starting slot.
        val hc = c xor (c shl 16)
        val control = control
        val maxIndex = mask

        var cIndex = (hc ushr 7) and maxIndex
        var len = 0

        while (true) {
            val i = cIndex shr 3

            val bytePos = (cIndex and 7) shl 3
            val head = control[i]
            // Gathers the eight control bytes that start at slot cIndex, even when cIndex is
            // unaligned. The last term is zero when bytePos is 0, because shl 64 would shift by 0
            // and merge the whole next word. For cIndex = 13, bytes 5 to 7 of word 1 join bytes 0
            // to 4 of word 2.
            val word = head ushr bytePos or (control[i + 1] shl (64 - bytePos) and (-bytePos.toLong() shr 63))

            var match = word xor ((hc and 0x7f) * 0x0101010101010101L)
            // Bytes equal to the tag become zero after the xor, and this step sets their high
            // bits. Stray hits are rejected by the key comparison.
            match = match.inv() and (match - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (match != 0L) {
                val index = match.countTrailingZeroBits() shr 3
                // Infix and binds more loosely than +, so the sum is masked and wraps past the end
                // of the table.
                val k1 = keys[index + cIndex and maxIndex]
                if (k1 == k) {
                    return index + cIndex and maxIndex >= 0
                }

                match = match and (match - 1L)
            }

            // an empty slot in this group ends the probe
            if (word and (word.inv() shl 6) and -0x7f7f7f7f7f7f7f80L != 0L) return false

            len += 8
            // Each step is 8 slots longer than the last. From start 5 with mask 63, the groups
            // begin at 5, 13, 29, 53, then 85 masked to 21.
            cIndex += len
            cIndex = cIndex and maxIndex
        }
    }
}
