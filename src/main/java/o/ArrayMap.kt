package o

import java.util.ConcurrentModificationException

/**
 * Map backed by two parallel arrays kept sorted by key hash. Lookups binary search the hashes, and
 * inserts shift later entries right. Keys that share a hash sit next to each other.
 */
class ArrayMap<K, V> {
    /**
     * Keys and values stored side by side: the key of entry i at 2 * i,
     * its value at 2 * i + 1.
     */
    private var array: Array<Any?> = ContainerHelpers.EMPTY_OBJECTS

    /**
     * The hash values for keys in this map, kept sorted so they can be
     * binary searched.
     */
    private var hashes: IntArray = ContainerHelpers.EMPTY_INTS
    private var size = 0

    private constructor(capacity: Int)

    constructor() : this(0) {}

    /**
     * Returns the entry index of key, or the bitwise complement of its insertion point when
     * absent. Colliding hashes force a scan in both directions from the binary search hit.
     */
    private fun indexOf(key: Any?, hash: Int): Int {
        val N = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return -1
        }

        val index = ContainerHelpers.binarySearch(hashes, N, hash)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (key == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        // end is left past the last equal hash, so a miss inserts after the whole run.
        end = index + 1
        while (end < N && hashes[end] == hash) {
            if (key == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == hash) {
            if (key == array[i shl 1]) return i
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    /**
     * Same search as indexOf, but the null key is stored under hash 0 and compared by identity
     * with null, since null has no equals to call.
     */
    private fun indexOfNull(): Int {
        val N = size

        // Important fast case: if nothing is in here, nothing to look for.
        if (N == 0) {
            return -1
        }

        val index = ContainerHelpers.binarySearch(hashes, N, 0)

        // If the hash code wasn't found, then we have no entry for this key.
        if (index < 0) {
            return index
        }

        // If the key at the returned index matches, that's what we want.
        if (null == array[index shl 1]) {
            return index
        }

        // Search for a matching key after the index.
        var end: Int
        end = index + 1
        while (end < N && hashes[end] == 0) {
            if (null == array[end shl 1]) return end
            end++
        }

        // Search for a matching key before the index.
        var i = index - 1
        while (i >= 0 && hashes[i] == 0) {
            if (null == array[i shl 1]) return i
            i--
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go.  We use the end of the
        // hash chain to reduce the number of array entries that will
        // need to be copied when inserting.
        return end.inv()
    }

    operator fun get(key: K): V? {
        // A null key is looked up under hash 0.
        val index = if (key == null) indexOfNull() else indexOf(key, key.hashCode())
        return if (index >= 0) {
            array[(index shl 1) + 1] as V
        } else null
    }

    /**
     * Returns the previous value, or null for a new key. A key that was mapped to null also
     * returns null.
     */
    fun put(key: K, value: V): V? {
        val osize = size
        val index: Int
        val hash: Int
        if (key == null) {
            hash = 0
            index = indexOfNull()
        } else {
            hash = key.hashCode()
            index = indexOf(key, hash)
        }
        if (index >= 0) {
            var index = index
            index = (index shl 1) + 1
            val old = array[index]
            array[index] = value
            return old as V
        }

        // Decodes the insertion point, so index -3 gives slot 2.
        val n = index.inv()
        if (osize >= hashes.size) {
            // Growth is used only when the arrays are full: 0..3 entries give 4, 4..7 give 8, and
            // 8 or more grow by half, so 8 becomes 12 and 12 becomes 18.
            val n2 = if (osize >= 8) osize + (osize shr 1) else if (osize >= 4) 8 else 4

            val ohashes = hashes
            val oarray = array

            hashes = ohashes.copyOf(n2)
            array = oarray.copyOf(n2 shl 1)

            // A size change during the copy means another thread modified the map.
            if (osize != size) {
                throw ConcurrentModificationException()
            }

        }

        // Insert the new entry in the arrays, so that they remain sorted by hash.
        if (n < osize) {
            // Opens a gap at n. With size 3 and n = 1, hashes[1..2] move to [2..3] and array[2..5]
            // move to [4..7].
            System.arraycopy(hashes, n, hashes, n + 1, osize - n)
            System.arraycopy(array, n shl 1, array, n + 1 shl 1, (size shl 1) - (n shl 1))
        }

        // Writes only if size is still unchanged and slot n exists; otherwise the map was modified
        // concurrently.
        if (osize == size && n < hashes.size) {
            hashes[n] = hash
            array[n shl 1] = key
            array[(n shl 1) + 1] = value
            size++
            return null
        }

        throw ConcurrentModificationException()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is ArrayMap<*, *>) {
            try {
                val map = other
                val count = size
                if (count != map.size) {
                    return false
                }
                var i = 0
                while (i < count) {
                    val key = array[i shl 1]
                    val mine = array[(i shl 1) + 1]
                    // Looks the key up in the other map through its own sorted arrays.
                    val index = if (key == null) map.indexOfNull() else map.indexOf(key, key.hashCode())
                    val theirs = if (index >= 0) map.array[(index shl 1) + 1] else null
                    // A null value matches only if the other map actually holds the key, not
                    // merely returns null for it.
                    if (mine == null) {
                        if (theirs != null ||
                            (if (key == null) map.indexOfNull() else map.indexOf(key, key.hashCode())) < 0
                        ) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: NullPointerException) {
                return false
            } catch (e: ClassCastException) {
                return false
            }
        } else if (other is Map<*, *>) {
            try {
                val map = other as Map<Any?, Any?>
                if (size != map.size) {
                    return false
                }

                val count = size
                var i = 0
                while (i < count) {
                    val key = array[i shl 1]
                    val mine = array[(i shl 1) + 1]
                    // map[key] is null both for a missing key and a null value, hence the
                    // containsKey check below.
                    val theirs = map[key]
                    if (mine == null) {
                        if (theirs != null || !map.containsKey(key)) {
                            return false
                        }
                    } else if (mine != theirs) {
                        return false
                    }
                    i++
                }
                return true
            } catch (e: NullPointerException) {
                return false
            } catch (e: ClassCastException) {
                return false
            }
        }
        return false
    }

    /**
     * Sum of (value hash xor key hash) per entry, the java.util.Map formula, so the result is
     * order independent. Key hash 5 and value hash 3 add 6.
     */
    override fun hashCode(): Int {
        val hashes = hashes
        val array = array
        val osize = size

        var result = 0
        var i = 0
        var v = 1
        while (i < osize) {
            val value = array[v]
            result += (if (value == null) 0 else value.hashCode()) xor hashes[i]
            i++
            v += 2
        }
        return result
    }

    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }

        // 28 characters per entry is only a starting capacity; the builder grows as needed.
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = array[i shl 1]
            // A map containing itself is printed as "(this Map)" to avoid endless recursion.
            if (key !== this) {
                buffer.append(key)
            } else {
                buffer.append("(this Map)")
            }
            buffer.append('=')
            val value = array[(i shl 1) + 1]
            if (value !== this) {
                buffer.append(value)
            } else {
                buffer.append("(this Map)")
            }
        }
        buffer.append('}')
        return buffer.toString()
    }
}
