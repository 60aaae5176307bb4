/*
 * Holds the read-side logic of an open-addressing hash set that tracks each slot with one metadata
 * byte, packed eight to a long. hashCode, equals and toString walk the metadata group by group and
 * visit an element only where its byte marks the slot full. contains starts probing at a position
 * taken from the element's hash. At each step it compares the low 7 hash bits against eight
 * metadata bytes at once. elements is indexed by the same slot numbers as the metadata bytes, so
 * all four fields are read together.
 */
package o

internal abstract class ScatterSetBase<E> private constructor() {
    @JvmField
    var size: Int = 0
    @JvmField
    var metadata: LongArray = ScatterEmpty.metadata
    @JvmField
    var capacityMask: Int = 0
    @JvmField
    var elements: Array<Any?> = EmptyArrays.keys

    /**
     * Sums the hashes of full slots, with null counting 0. The result does not depend on where
     * elements landed, so two sets with the same elements hash alike.
     */
    override fun hashCode(): Int {
        var hash = 0
        val elements = elements
        val metadata = metadata
        // The final long of metadata is never walked as its own group; with fewer than two longs
        // no group is visited and the hash stays 0.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var slots = metadata[groupIndex]
                // The group has at least one full slot (0x8080808080808080 is the high bit of every byte)
                if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // The last group is walked one slot short
                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until slotCount) {
                        // A slot is full when the high bit of its metadata byte is clear
                        if ((slots and 0xFFL) < 0x80L) {
                            val element = elements[(groupIndex shl 3) + slotIndex]
                            hash += element?.hashCode() ?: 0
                        }
                        slots = slots shr 8
                    }
                    // Only the last group has 7 slots, so finishing it ends the walk.
                    if (slotCount != 8) {
                        return hash
                    }
                }
                if (groupIndex == lastIndex) {
                    return hash
                }
                groupIndex++
            }
        }
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        // Any ScatterSetBase may compare equal to this one; the concrete subclass is not checked.
        if (other !is ScatterSetBase<*>) {
            return false
        }

        if (other.size != size) {
            return false
        }

        @Suppress("UNCHECKED_CAST")
        val otherSet = other as ScatterSetBase<Any?>
        val elements = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            while (true) {
                var slots = metadata[groupIndex]
                if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until slotCount) {
                        // With equal sizes, finding every element of this set in the other one is
                        // enough to show both hold the same elements.
                        if ((slots and 0xFFL) < 0x80L && !otherSet.contains(elements[(groupIndex shl 3) + slotIndex])) {
                            return false
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        return true
                    }
                }
                if (groupIndex == lastIndex) {
                    return true
                }
                groupIndex++
            }
        }

        return true
    }

    override fun toString(): String {
        // Inside the lambda, this is the set itself, so a set that contains itself prints (this)
        // instead of recursing.
        val transform: (E) -> CharSequence = { element ->
            if (element === this) "(this)" else element.toString()
        }
        // A limit of -1 means the output is never truncated
        val limit = -1
        val s = StringBuilder()
        s.append("[")

        val elements = elements
        val metadata = metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var groupIndex = 0
            var index = 0
            while (true) {
                var slots = metadata[groupIndex]
                if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                    for (slotIndex in 0 until slotCount) {
                        if ((slots and 0xFFL) < 0x80L) {
                            val element = elements[(groupIndex shl 3) + slotIndex]
                            if (index == limit) {
                                s.append("...")
                                return s.toString()
                            }
                            if (index != 0) s.append(", ")
                            @Suppress("UNCHECKED_CAST")
                            s.append(transform(element as E))
                            index++
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (groupIndex == lastIndex) {
                    break
                }
                groupIndex++
            }
        }

        s.append("]")
        return s.toString()
    }

    fun contains(element: E): Boolean {
        // Null hashes as 0. The multiply and the xor with its own upper shift spread the bits: the
        // bits above the low 7 choose the start slot, and the low 7 are matched against metadata
        // bytes.
        val mixed = (element?.hashCode() ?: 0) * -862048943
        val hash = mixed xor (mixed shl 16)
        val probeMask = capacityMask
        var probeOffset = (hash ushr 7) and probeMask
        var probeIndex = 0
        while (true) {
            val metadata = metadata
            val groupIndex = probeOffset shr 3
            // shift is the bit offset of the start byte inside its long; for example, probeOffset
            // 11 gives groupIndex 1 and shift 24.
            val shift = (probeOffset and 7) shl 3
            // With shift 24, the group is metadata[1] ushr 24 joined with metadata[2] shl 40. When
            // shift is 0, the mask from -shift shr 63 is 0 and drops the next long, which a shl by
            // 64 would otherwise leave whole.
            val current = metadata[groupIndex]
            // The 8 metadata bytes starting at probeOffset, which may span two longs
            val group = (metadata[groupIndex + 1] shl (64 - shift) and (-shift.toLong() shr 63)) or (current ushr shift)

            // Bytes of the group equal to the low 7 bits of the hash
            val candidates = ((hash and 0x7f).toLong() * 0x0101010101010101L) xor group
            // Bytes that matched become zero in candidates, and this sets the high bit of each
            // zero byte. A stray extra bit can appear, so each match is confirmed by comparing the
            // element itself.
            var matches = candidates.inv() and (candidates - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (matches != 0L) {
                // Trailing zeros divided by 8 give the matching byte's place in the group, which
                // is added to probeOffset and wrapped by the mask.
                val index = ((matches.countTrailingZeroBits() shr 3) + probeOffset) and probeMask
                if (elements[index] == element) {
                    return index >= 0
                }
                matches = matches and (matches - 1L)
            }

            // An empty slot in the group ends the probe
            if (group.inv() shl 6 and group and -0x7f7f7f7f7f7f7f80L != 0L) {
                return false
            }

            // The step grows by 8 each round, so from offset 3 with mask 31 the probe visits 3,
            // 11, 27, then 19.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and probeMask
        }
    }
}
