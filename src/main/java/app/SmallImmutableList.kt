/*
 * Persistent list that keeps up to 32 elements in one array sized exactly to its contents and
 * never writes to that array. Every change that alters the list copies the array into a new
 * instance. When an update would pass 32 elements, the list hands over to TrieImmutableList,
 * giving it this array and a new 32-slot tail, or to a builder for bulk additions. Empty results
 * share a single EMPTY instance.
 */
package app

import java.util.Arrays
import org.apache.commons.math3.distribution.BetaDistribution

/**
 * Within this class, no instance is ever built with more than 32 entries, and the array length
 * always equals the size.
 */
class SmallImmutableList<E>(private val regions: Array<Any?>) : PersistentVectorBase<E>() {

    override val size: Int
        get() = regions.size

    init {
        regions.size
    }

    /**
     * For example, at 32 elements the 33rd goes to index 0 of a fresh tail, and 33 is passed as
     * the new size.
     */
    override fun add(element: E): PersistentSequence<E> {
        if (size < 32) {
            val newBuffer = Arrays.copyOf(regions, size + 1)
            newBuffer[size] = element
            return SmallImmutableList<E>(newBuffer)
        } else {
            // buffer is full: the current buffer becomes the root, the element starts a new tail
            val tail = arrayOfNulls<Any?>(32)
            tail[0] = element
            return TrieImmutableList<E>(
                this.regions,
                tail, size + 1, 0
            )
        }
    }

    /**
     * Uses one copy only while the total stays at or below 32: adding 2 to 30 elements takes this
     * path, adding 3 does not.
     */
    override fun addAll(elements: Collection<E>): PersistentSequence<E> {
        if (size + elements.size <= 32) {
            val newBuffer = Arrays.copyOf(regions, size + elements.size)
            val iterator = elements.iterator()
            var index = size
            while (iterator.hasNext()) {
                newBuffer[index] = iterator.next()
                ++index
            }
            return SmallImmutableList<E>(newBuffer)
        }
        // Larger additions go through a builder seeded with this list, which can produce the
        // larger list form.
        val listBuilder = builder()
        (listBuilder as MutableList<E>).addAll(elements)
        return listBuilder.build()
    }

    /**
     * Scans once. Until the first match, newBuffer aliases regions; after it, a copy is compacted
     * in place, with newSize as the write index. For example, dropping b from [a, b, c] copies the
     * array, sets newSize to 1 and writes c to index 1.
     */
    override fun removeAll(predicate: (E) -> Boolean): PersistentSequence<E> {
        var newBuffer = regions
        var newSize = size
        var count = 0
        var removed = false
        while (count < size) {
            val `object` = this.regions[count]
            if (predicate(`object` as E)) {
                // copy only once the first element is dropped
                if (!removed) {
                    val array = this.regions
                    newBuffer = Arrays.copyOf(array, array.size)
                    removed = true
                    newSize = count
                }
            } else if (removed) {
                newBuffer[newSize++] = `object`
            }
            ++count
        }
        // Returns this when nothing matched and the shared empty list when everything did;
        // otherwise trims the copy to newSize.
        return if (newSize == size) this else if (newSize == 0) empty<E>() else {
            SmallImmutableList<E>(newBuffer.copyOfRange(0, newSize))
        }
    }

    /**
     * Inserting at size is an append. Below 32 elements, the array is rebuilt with a gap at index.
     * At 32, elements from index onward shift right inside a same-length copy, which pushes out
     * the former last element, regions[31]. That element becomes the only entry of the new tail,
     * for a size of 33.
     */
    override fun add(index: Int, element: E): PersistentSequence<E> {
        BetaDistribution.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer(index, size)
        return if (index == size) {
            this.add(element)
        } else if (size < 32) {
            val newBuffer = arrayOfNulls<Any?>(size + 1)
            System.arraycopy(regions, 0, newBuffer, 0, index)
            System.arraycopy(regions, index, newBuffer, index + 1, size - index)
            newBuffer[index] = element
            SmallImmutableList<E>(newBuffer)
        } else {
            val copyOf = Arrays.copyOf(regions, regions.size)
            System.arraycopy(regions, index, copyOf, index + 1, size - 1 - index)
            copyOf[index] = element
            val tail = arrayOfNulls<Any?>(32)
            tail[0] = this.regions[31]
            TrieImmutableList<E>(
                copyOf, tail, size + 1, 0
            )
        }
    }

    /**
     * Removing the only element returns the shared empty list; otherwise the elements after index
     * shift left into a copy one slot shorter.
     */
    override fun removeAt(index: Int): PersistentSequence<E> {
        BetaDistribution.RemoteActionCompatParcelizer.HWType(index, size)
        return if (size == 1) {
            empty<E>()
        } else {
            val newBuffer = Arrays.copyOf(regions, size - 1)
            System.arraycopy(regions, index + 1, newBuffer, index, size - (index + 1))
            SmallImmutableList<E>(newBuffer)
        }
    }

    /**
     * Hands this list and its array to a VectorListBuilder, the path addAll takes past 32
     * elements.
     */
    override fun builder(): PersistentSequence.Builder<E> {
        return VectorListBuilder<E>(this, null, regions, 0)
    }

    override fun indexOf(element: E): Int {
        return ArrayJoiner.indexOf(regions, element)
    }

    override fun lastIndexOf(element: E): Int {
        // Scans from the end using ==, so a null argument matches a null element.
        for (index in regions.size - 1 downTo 0) {
            if (element == regions[index]) {
                return index
            }
        }
        return -1
    }

    override fun listIterator(index: Int): ListIterator<E> {
        BetaDistribution.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer(index, size)
        return BufferListIterator<E>(regions, index, size)
    }

    override fun get(index: Int): E {
        BetaDistribution.RemoteActionCompatParcelizer.HWType(index, size)
        return regions[index] as E
    }

    /**
     * Copies even if the same element is already at index, so the result is always a new instance.
     */
    override fun set(index: Int, element: E): PersistentSequence<E> {
        BetaDistribution.RemoteActionCompatParcelizer.HWType(index, size)
        val newBuffer = Arrays.copyOf(regions, regions.size)
        newBuffer[index] = element
        return SmallImmutableList<E>(newBuffer)
    }

    companion object {
        /**
         * One zero-length instance is shared by empty() for every element type; the cast only
         * changes the static type.
         */
        private val EMPTY = SmallImmutableList<Any?>(arrayOf<Any?>())

        @JvmStatic
        fun <E> empty(): SmallImmutableList<E> {
            return SmallImmutableList.EMPTY as SmallImmutableList<E>
        }
    }
}
