/*
 * Read-only core of an open-addressing int set. Its metadata packs one byte per slot, eight slots
 * to a Long, and slot i's element sits at elements[i]. hashCode, equals and toString all walk the
 * metadata group by group and visit each slot whose byte has its high bit clear. equals also
 * probes the other set with a byte-parallel search. No method here changes the fields.
 */
package o

sealed class IntScatterSet private constructor() {

    @JvmField
    var elements: IntArray = ElementArrays.create()
    @JvmField
    var metadata: LongArray = ScatterDefaults.EmptyLongArray
    @JvmField
    var capacityMask = 0
    /**
     * Compared first in equals, so sets of different size are rejected without probing.
     */
    @JvmField
    var size = 0

    override fun hashCode(): Int {
        var hash = 0
        val elements = this.elements
        val metadata = this.metadata
        // The final metadata word is never scanned. With fewer than two words, lastIndex is
        // negative and the loop is skipped.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var slot = metadata[groupIndex]
                // Groups without any full slot are skipped
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // This is 8 for every group before lastIndex and 7 for the group at lastIndex.
                    // With groupIndex 3 and lastIndex 3, the difference is 0, its inverse is -1,
                    // and ushr 31 gives 1.
                    val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // A full slot has its high bit clear
                        if ((slot and 0xffL) < 0x80L) {
                            val element = elements[(groupIndex shl 3) + j]
                            // An Int's hashCode is its value, so the result is the wrapping sum of
                            // the elements and does not depend on slot order.
                            hash += element.hashCode()
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) return hash
                }
                if (groupIndex == lastIndex) return hash
                groupIndex++
            }
        }
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is IntScatterSet) return false
        val otherSize = other.size
        if (otherSize != size) return false

        val elements = this.elements
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var slot = metadata[groupIndex]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xffL) < 0x80L) {
                            val element = elements[(groupIndex shl 3) + j]
                            // Look the element up in the other set by probing its metadata groups
                            val hash = element.hashCode() * -862048943
                            // The low 7 bits are compared with metadata bytes, and the bits above
                            // them choose the starting slot.
                            val hashBits = hash xor (hash shl 16)
                            val mask = other.capacityMask
                            var probeOffset = (hashBits ushr 7) and mask
                            var probeIndex = 0
                            probing@ while (true) {
                                val otherMetadata = other.metadata
                                val metadataIndex = probeOffset shr 3
                                val shift = (probeOffset and 7) shl 3
                                // This reads eight bytes starting at byte probeOffset, spanning
                                // two words. For probeOffset 11, shift is 24, so the result is
                                // word 1 shifted right by 24 joined with word 2 shifted left by
                                // 40. When shift is 0, the sign mask drops the second word,
                                // because a Long shift by 64 acts like a shift by 0.
                                val group = ((otherMetadata[metadataIndex + 1] shl (64 - shift)) and
                                    ((-shift.toLong()) shr 63)) or (otherMetadata[metadataIndex] ushr shift)
                                val matches = ((hashBits and 0x7f).toLong() * 0x0101010101010101L) xor group
                                // Bytes of matches are zero where a metadata byte equals the 7
                                // hash bits. This step sets the high bit of those bytes, and the
                                // element comparison below filters out any false hits.
                                var candidates = (matches - 0x0101010101010101L) and matches.inv()
                                var searchMask = -0x7f7f7f7f7f7f7f80L
                                while (true) {
                                    candidates = candidates and searchMask
                                    val found: Boolean
                                    if (candidates != 0L) {
                                        // The trailing-zero count divided by 8 gives the byte
                                        // position in the group. Adding probeOffset and masking
                                        // turns it into a slot index.
                                        val index = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
                                        if (other.elements[index] != element) {
                                            // On the next pass, candidates and searchMask clear
                                            // the lowest set bit, so the next matching byte is
                                            // tried.
                                            searchMask = candidates - 1L
                                            continue
                                        }
                                        found = index >= 0
                                    } else {
                                        // Without an empty slot in this group the probe moves on
                                        if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
                                            probeIndex += 8
                                            // probeIndex grows by 8 each step, so the offset moves
                                            // by 8, then 16, then 24. Starting from 5 with mask
                                            // 31, the offsets are 13, 29, 21.
                                            probeOffset = (probeOffset + probeIndex) and mask
                                            break
                                        }
                                        // Reaching an empty slot ends the search, so the element
                                        // is absent and the sets differ.
                                        found = false
                                    }
                                    if (!found) return false
                                    break@probing
                                }
                            }
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) return true
                }
                if (groupIndex == lastIndex) return true
                groupIndex++
            }
        }

        return true
    }

    override fun toString(): String {
        // Produces text like "[1, 2, 3]" in slot order, or "[]" when no slot is full.
        var s = "["
        var i = 0
        val elements = this.elements
        val metadata = this.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var slot = metadata[groupIndex]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xffL) < 0x80L) {
                            val element = elements[(groupIndex shl 3) + j]
                            if (i == -1) {
                                s += "..."
                                return s
                            }
                            if (i != 0) {
                                s += ", "
                            }
                            s += element.toString()
                            i++
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) break
                }
                if (groupIndex == lastIndex) break
                groupIndex++
            }
        }
        s += "]"
        return s
    }
}
