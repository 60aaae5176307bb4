/*
 * Int-to-Int hash map using open addressing: one control byte per slot, packed eight to a Long,
 * beside parallel key and value arrays. put splits a mixed hash into a 7-bit tag kept in the
 * control byte and a probe start, then scans eight bytes at a time with bitwise tests to find the
 * key or a free slot. When the growth budget is spent, it allocates a bigger table and reinserts
 * every occupied slot first. allocate and initControl run together, since initControl resets
 * growthLeft from the new capacity.
 */
package o

class OpenAddressingMap private constructor(initialCapacity: Int) : HashMapBase() {

    /**
     * Inserts into 0x80 bytes still allowed before a rebuild; it starts at maxLoad(capacity) minus
     * size.
     */
    private var growthLeft: Int = 0

    init {
        allocate(capacityFor(initialCapacity))
    }

    constructor() : this(6)

    private fun allocate(capacity: Int) {
        this.capacity = if (capacity > 0) maxOf(7, alignedCapacity(capacity)) else 0
        initControl(this.capacity)
        keys = IntArray(this.capacity)
        vals = IntArray(this.capacity)
    }

    private fun initControl(capacity: Int) {
        // Capacity plus 15, rounded down to whole words, leaves room for the marker and mirrored
        // bytes; capacity 7 gives 2 words.
        control = if (capacity == 0) {
            EMPTY_CONTROL
        } else {
            // every control byte starts out as 0x80 (empty)
            LongArray(((capacity + 15) and 7.inv()) shr 3).apply { fill(-0x7f7f7f7f7f7f7f80L) }
        }
        // marks the control byte right after the last slot
        val index = capacity shr 3
        // With capacity 7 the marker is byte 7: word 0, shift 56.
        val shift = (capacity and 7) shl 3
        control[index] = (control[index] and (0xFFL shl shift).inv()) or (0xFFL shl shift)
        growthLeft = maxLoad(this.capacity) - size
    }

    // Stores value under key, replacing an existing entry or taking a free slot (growing when full).
    fun put(key: Int, value: Int) {
        // The low 7 bits of this mixed hash become the tag, and hash ushr 7 picks the first slot.
        val scrambled = key.hashCode() * -862048943
        val hash = scrambled xor (scrambled shl 16)
        val h1 = hash ushr 7
        val mask = capacity
        var probe = h1 and mask
        var probeOffset = 0
        while (true) {
            val ctrl = control
            val word = probe shr 3
            // At shift 0 the mask (-shift shr 63) is zero, because a Long shift by 64 would act as
            // a shift by 0.
            val shift = (probe and 7) shl 3
            // eight control bytes starting at the probed slot
            val group = ((-shift.toLong() shr 63) and (ctrl[word + 1] shl (64 - shift))) or (ctrl[word] ushr shift)
            val tag = (hash and 0x7F).toLong()
            val candidates = group xor (tag * 0x0101010101010101L)
            // The xor zeroes bytes equal to the tag, and this test flags zero bytes; hits can be
            // false, so keys are compared.
            var matches = candidates.inv() and (candidates - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (true) {
                var slot: Int
                if (matches != 0L) {
                    // On a key mismatch, clearing the lowest bit moves on to the next candidate.
                    slot = ((matches.countTrailingZeroBits() shr 3) + probe) and mask
                    if (keys[slot] != key) {
                        matches = matches and (matches - 1L)
                        continue
                    }
                } else {
                    // This flags bytes with bit 7 set and bit 1 clear, so 0x80 counts and 0xFF
                    // does not; with none present, probing steps on by 8, 16, 24.
                    if (((group.inv() shl 6) and group and -0x7f7f7f7f7f7f7f80L) == 0L) {
                        probeOffset += 8
                        probe = (probe + probeOffset) and mask
                        break
                    }
                    var free = findEmpty(h1)
                    // A rebuild happens only when no budget is left and the chosen byte is not
                    // 0xFE.
                    if (growthLeft == 0 && ((control[free shr 3] shr ((free and 7) shl 3)) and 0xFFL) != 0xFEL) {
                        if (capacity > 8) {
                            // the comparison result is not used
                            (size.toULong() shl 5).compareTo(capacity.toULong() * 25UL)
                        }
                        val newCapacity = nextCapacity(capacity)
                        val oldControl = control
                        val oldKeys = keys
                        val oldValues = vals
                        val oldCapacity = capacity
                        // allocate recomputes growthLeft from the unchanged size, so the copied
                        // entries are already counted.
                        allocate(newCapacity)
                        val newKeys = keys
                        val newValues = vals
                        for (i in 0 until oldCapacity) {
                            // Occupied bytes hold a 7-bit tag and read below 0x80; these keys are
                            // distinct, so no key comparison is made.
                            if (((oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < 0x80L) {
                                val oldKey = oldKeys[i]
                                val oldScrambled = oldKey.hashCode() * -862048943
                                val oldHash = oldScrambled xor (oldScrambled shl 16)
                                val target = findEmpty(oldHash ushr 7)
                                val oldTag = (oldHash and 0x7F).toLong()
                                val newControl = control
                                val targetWord = target shr 3
                                val targetShift = (target and 7) shl 3
                                newControl[targetWord] = (newControl[targetWord] and (0xFFL shl targetShift).inv()) or (oldTag shl targetShift)
                                val cap = capacity
                                // Mirrors the tag for groups that wrap past the end; with capacity
                                // 7, slot 2 maps to ((2 - 7) and 7) + 7 = 10.
                                val cloned = ((target - 7) and cap) + (cap and 7)
                                val clonedWord = cloned shr 3
                                val clonedShift = (cloned and 7) shl 3
                                newControl[clonedWord] = ((0xFFL shl clonedShift).inv() and newControl[clonedWord]) or (oldTag shl clonedShift)
                                newKeys[target] = oldKey
                                newValues[target] = oldValues[i]
                            }
                        }
                        // The earlier free slot pointed into the old table.
                        free = findEmpty(h1)
                    }
                    size++
                    val freeControl = control
                    val freeWord = free shr 3
                    val freeShift = (free and 7) shl 3
                    // Reusing a 0xFE byte costs no budget.
                    growthLeft -= if (((freeControl[freeWord] shr freeShift) and 0xFFL) == 0x80L) 1 else 0
                    freeControl[freeWord] = (tag shl freeShift) or (freeControl[freeWord] and (0xFFL shl freeShift).inv())
                    val cap = capacity
                    val cloned = ((free - 7) and cap) + (cap and 7)
                    val clonedWord = cloned shr 3
                    val clonedShift = (cloned and 7) shl 3
                    freeControl[clonedWord] = ((0xFFL shl clonedShift).inv() and freeControl[clonedWord]) or (tag shl clonedShift)
                    // The complement marks a new entry and is undone before both paths write the
                    // key and value.
                    slot = free.inv()
                }
                if (slot < 0) slot = slot.inv()
                keys[slot] = key
                vals[slot] = value
                return
            }
        }
    }

    // First free slot on the probe sequence of the given hash.
    private fun findEmpty(hash: Int): Int {
        val mask = capacity
        var slot = hash and mask
        var idx = 0
        while (true) {
            val ctrl = control
            val word = slot shr 3
            val shift = (slot and 7) shl 3
            val group = ((ctrl[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (ctrl[word] ushr shift)
            // Keeps bytes with bit 7 set and bit 0 clear: 0x80 and 0xFE, but not 0xFF or occupied
            // bytes.
            val available = group and (group.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (available != 0L) return (slot + (available.countTrailingZeroBits() shr 3)) and mask
            idx += 8
            slot = (slot + idx) and mask
        }
    }
}
