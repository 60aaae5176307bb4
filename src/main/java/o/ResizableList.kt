/*
 * Provides a growable array list: ResizableList keeps the backing array and a live-element count,
 * and does raw inserts, removals and scans on that range. AsList wraps it as a MutableList and
 * sends every change back to it, while SubList shows an index window over any MutableList by
 * adding start to each index. ListItr walks whatever list it is given by index, so its edits go
 * through that list's add, removeAt and set. A SubList only keeps its end right when changes pass
 * through the SubList itself.
 */
package o

import java.util.Arrays
import java.util.Comparator
import java.util.RandomAccess

// An alternative basic List implementation using an array spilling
// over onto new arrays of 2 * size whenever capacity thresholds are breached.  Removing
// elements from the list does not result in truncating the backing array.
class ResizableList<T> (@JvmField var values: Array<T?>) :
    RandomAccess {
    /**
     * Only slots below size hold elements. clear, removeAt and removeRange null the slots they
     * free, so every slot from size onward is null.
     */
    @JvmField var size: Int = 0

    @JvmField var listView: List<T>? = null

    fun add(element: T): Boolean {
        // Grows the array before the write so that values[size] exists. For example, a zero-length
        // array asked for 1 grows to length 1.
        ensureCapacity(size + 1)
        values[size++] = element
        return true
    }

    /**
     * Expects index in 0..size. Elements in [index, size) move one slot right to open a gap at
     * index.
     */
    fun add(index: Int, element: T) {
        ensureCapacity(size + 1)

        // Inserting at size is a plain append, so nothing needs to move.
        if (index != size) {
            values.copyInto(
                destination = values,
                destinationOffset = index + 1,
                startIndex = index,
                endIndex = size)
        }
        values[index] = element
        size++
    }

    /**
     * Example: [a,b,c] with [x,y] inserted at 1 needs 5 slots. [1,3) moves to offset 3, giving
     * a,b,c,b,c, and x,y then overwrite slots 1 and 2 to give a,x,y,b,c.
     */
    fun addAll(index: Int, value: ResizableList<T>): Boolean {
        if (value.size == 0) {
            return false
        }

        ensureCapacity(size + value.size)

        if (index != size) {
            values.copyInto(
                destination = values,
                destinationOffset = index + value.size,
                startIndex = index,
                endIndex = size)
        }
        // Copies only the source's live elements, not its spare capacity.
        value.values.copyInto(
            destination = values, destinationOffset = index, startIndex = 0, endIndex = value.size)

        size += value.size
        return true
    }

    /**
     * Behaves like the ResizableList overload above, but fills the gap by walking the collection.
     */
    fun addAll(index: Int, elements: Collection<T>): Boolean {
        if (elements.isEmpty()) {
            return false
        }

        ensureCapacity(size + elements.size)

        if (index != size) {
            values.copyInto(
                destination = values,
                destinationOffset = index + elements.size,
                startIndex = index,
                endIndex = size)
        }
        // The offset counts from the first element of the collection, so element k lands at index
        // + k.
        for ((offset, element) in elements.withIndex()) {
            values[offset + index] = element
        }

        size += elements.size
        return true
    }

    /**
     * Nulls the live slots so the list stops holding those objects. The array keeps its length for
     * reuse.
     */
    fun clear() {
        val v = values
        var i = size
        while (i-- > 0) {
            v[i] = null
        }
        size = 0
    }

    /**
     * Doubles the array, or grows straight to minCapacity if that is larger. A length of 8 needing
     * 9 becomes 16, while a length of 8 needing 20 becomes 20.
     */
    private fun ensureCapacity(minCapacity: Int) {
        val oldCapacity = values.size
        if (oldCapacity < minCapacity) {
            val newCapacity = maxOf(minCapacity, oldCapacity shl 1)
            this.values = values.copyOf(newCapacity)
        }
    }

    /**
     * Compares with ==, so equals is used and null matches a null element. Only the live range is
     * scanned.
     */
    fun indexOf(element: T): Int {
        for (index in 0..< size) {
            if (element == values[index]) {
                return index
            }
        }
        return -1
    }


    /**
     * Does no bounds check itself. Example: removing index 0 from [a,b,c] shifts left to b,c,c,
     * then nulls slot 2 and leaves size 2.
     */
    fun removeAt(index: Int): T {
        val element = values[index]
        if (index != size -1) {
            values.copyInto(
                destination = values, destinationOffset = index, startIndex = index + 1, endIndex = size)
        }
        values[--size] = null

        @Suppress("UNCHECKED_CAST")
        return element as T
    }

    /**
     * fromIndex is inclusive and toIndex exclusive, and an empty or inverted range does nothing.
     * The local size keeps the old count until the field is updated.
     */
    fun removeRange(fromIndex: Int, toIndex: Int) {
        if (toIndex > fromIndex) {
            val size = size
            if (toIndex < size) { // if not truncating, move elements
                values.copyInto(
                    destination = values,
                    destinationOffset = fromIndex,
                    startIndex = toIndex,
                    endIndex = size)
            }
            val newSize = size - (toIndex - fromIndex)
            // Clears the vacated tail. Removing [1,3) from 6 elements gives newSize 4 and nulls
            // slots 4 and 5.
            for (i in newSize until size) {
                values[i] = null
            }
            this.size = newSize
        }
    }

    fun sort(comparator: Comparator<T>) {
        // Sorts only [0, size), so the comparator never sees the null spare slots. Arrays.sort
        // with a comparator is stable.
        Arrays.sort(values, 0, size, comparator)
    }

    operator fun contains(element: T): Boolean {
        for (i in 0..< size) {
            if (values[i] == element) {
                return true
            }
        }
        return false
    }

    // This class forwards all List calls directly to the containing ResizableList instance.
    class AsList<T>(
        private val backing: ResizableList<T>
    ) : MutableList<T> {
        override val size: Int
            get() = backing.size

        override fun contains(element: T): Boolean {
            return backing.contains(element)
        }

        /**
         * Returns true for an empty collection.
         */
        override fun containsAll(elements: Collection<T>): Boolean {
            for (element in elements) {
                if (!backing.contains(element)) {
                    return false
                }
            }
            return true
        }

        @Suppress("UNCHECKED_CAST")
        override operator fun get(index: Int): T {
            // get reads the raw array, so the index must be below size. Slots past size hold only
            // null.
            checkIndex(this, index)
            return backing.values[index] as T
        }

        override fun indexOf(element: T): Int {
            return backing.indexOf(element)
        }

        override fun isEmpty(): Boolean {
            return backing.size == 0
        }


        /**
         * Removals through the iterator go through this view's removeAt.
         */
        override fun iterator(): MutableIterator<T> {
            return ResizableList.ListItr(this, 0)
        }

        override fun lastIndexOf(element: T): Int {
            for (i in backing.size - 1 downTo  0) {
                if (element == backing.values[i]) {
                    return i
                }
            }
            return -1
        }

        override fun listIterator(): MutableListIterator<T> {
            return ResizableList.ListItr(this, 0)
        }


        override fun listIterator(index: Int): MutableListIterator<T> {
            return ResizableList.ListItr(this, index)
        }

        override fun add(element: T): Boolean {
            return backing.add(element)
        }

        override fun add(index: Int, element: T) {
            backing.add(index, element)
        }

        override fun addAll(index: Int, elements: Collection<T>): Boolean {
            return backing.addAll(index, elements)
        }

        override fun addAll(elements: Collection<T>): Boolean {
            // Appends by inserting at the current end of the backing list.
            return backing.addAll(backing.size, elements)
        }

        override fun clear() {
            backing.clear()
        }

        /**
         * Removes only the first equal element.
         */
        override fun remove(element: T): Boolean {
            val index = backing.indexOf(element)
            if (index >= 0) {
                backing.removeAt(index)
                return true
            }
            return false
        }

        /**
         * Searches again from the start after each removal, so every occurrence is removed. The
         * result reports whether the size changed.
         */
        override fun removeAll(elements: Collection<T>): Boolean {
            val backing = backing
            if (elements.isEmpty()) return false
            val size = backing.size
            for (element in elements) {
                var index = backing.indexOf(element)
                while (index >= 0) {
                    backing.removeAt(index)
                    index = backing.indexOf(element)
                }
            }
            return size != backing.size
        }

        @Suppress("UNCHECKED_CAST")
        override fun retainAll(elements: Collection<T>): Boolean {
            val backing = backing
            val size = backing.size
            for (i in backing.size - 1 downTo 0) {
                if (!elements.contains(backing.values[i] as T)) {
                    backing.removeAt(i)
                }
            }
            return size != backing.size
        }

        @Suppress("UNCHECKED_CAST")
        override operator fun set(index: Int, element: T): T {
            checkIndex(this, index)
            val oldElement = backing.values[index]
            backing.values[index] = element
            return oldElement as T
        }

        /**
         * The view writes through to this AsList and so to the backing array.
         */
        override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
            checkSubIndex(this, fromIndex, toIndex)
            return SubList(this, fromIndex, toIndex)
        }

        override fun removeAt(index: Int): T {
            checkIndex(this, index)
            return backing.removeAt(index)
        }
    }


    // Implementation of a SubList of any List.
    private class SubList<T>(
        private val backing: MutableList<T>,
        // Start is inclusive
        private val start: Int,
        // End is exclusive
        private var end: Int
    ) : MutableList<T> {

        /**
         * Derived from start and end. Changes made to the backing list outside this view don't
         * update end.
         */
        override val size: Int
            get() = end - start

        override fun contains(element: T): Boolean {
            for (i in start..< end) {
                if (backing[i] == element) return true
            }
            return false
        }

        override fun containsAll(elements: Collection<T>): Boolean {
            for (element in elements) {
                if (!contains(element)) return false
            }
            return true
        }

        override fun get(index: Int): T {
            checkIndex(this, index)
            // A view index i maps to backing index start + i.
            return backing[index + start]
        }

        override fun indexOf(element: T): Int {
            for (i in start..< end) {
                // The returned index is relative to the view, not to the backing list.
                if (backing[i] == element) return i - start
            }
            return -1
        }

        override fun isEmpty(): Boolean {
            return end == start
        }

        override fun iterator(): MutableIterator<T> {
            return ListItr(this, 0)
        }

        override fun lastIndexOf(element: T): Int {
            for (i in end - 1 downTo start) {
                if (backing[i] == element) return i - start
            }
            return -1
        }

        override fun listIterator(): MutableListIterator<T> {
            return ListItr(this, 0)
        }

        override fun listIterator(index: Int): MutableListIterator<T> {
            return ListItr(this, index)
        }

        override fun add(element: T): Boolean {
            // Inserts at end, the backing slot just past the view, and then widens the view by
            // one.
            backing.add(end++, element)
            return true
        }

        override fun add(index: Int, element: T) {
            backing.add(index + start, element)
            end++
        }

        /**
         * The result depends only on whether elements was empty.
         */
        override fun addAll(index: Int, elements: Collection<T>): Boolean {
            backing.addAll(index + start, elements)
            end += elements.size
            return elements.size > 0
        }

        override fun addAll(elements: Collection<T>): Boolean {
            backing.addAll(end, elements)
            end += elements.size
            return elements.size > 0
        }

        override fun clear() {
            // Removes from the last index down, so each index is still valid when it is removed.
            for (i in end - 1 downTo start) {
                backing.removeAt(i)
            }
            end = start
        }


        /**
         * Removes the first match inside the window and shrinks end to keep the view the same
         * length.
         */
        override fun remove(element: T): Boolean {
            for (i in start..< end) {
                if (backing[i] == element) {
                    backing.removeAt(i)
                    end--
                    return true
                }
            }
            return false
        }


        override fun removeAll(elements: Collection<T>): Boolean {
            val size = end
            for (e in elements) {
                // Calls remove until it returns false, which drops every occurrence inside the
                // window.
                while (remove(e)) {}
            }
            return size != end
        }

        /**
         * Walks backwards so that removals leave the indexes not yet visited unchanged.
         */
        override fun retainAll(elements: Collection<T>): Boolean {
            val size = end
            for (i in end - 1 downTo start) {
                if (!elements.contains(backing[i])) {
                    backing.removeAt(i)
                    end--
                }
            }
            return size != end
        }

        override fun set(index: Int, element: T): T {
            checkIndex(this, index)
            return backing.set(index + start, element)
        }

        /**
         * A nested view uses this SubList as its backing list, so its changes also move this
         * view's end.
         */
        override fun subList(fromIndex: Int, toIndex: Int): MutableList<T> {
            checkSubIndex(this, fromIndex, toIndex)
            return SubList(this, fromIndex, toIndex)
        }

        override fun removeAt(index: Int): T {
            checkIndex(this, index)
            val item = backing.removeAt(index + start)
            end--
            return item
        }
    }

    // Forwards all ListIterator calls directly to the containing List.
    private class ListItr<T>(
        private val list: MutableList<T>,
        private var cursor: Int
    ) : MutableListIterator<T> {

        /**
         * Holds -1 until next or previous runs. set and remove act on this index.
         */
        private var lastRet: Int = -1

        override fun hasNext(): Boolean {
            return cursor < list.size
        }

        /**
         * Returns the element at cursor and then advances. Bounds are left to the list's get.
         */
        override fun next(): T {
            lastRet = cursor
            return list[cursor++]
        }

        override fun remove() {
            // Takes the element last returned by next() or previous() and moves the cursor to its
            // slot, so the next call to next() returns the element that followed it.
            list.removeAt(lastRet)
            cursor = lastRet
        }

        override fun hasPrevious(): Boolean {
            return cursor > 0
        }

        override fun nextIndex(): Int {
            return cursor
        }

        /**
         * Moves back before reading, so previous right after next returns the same element again.
         * From cursor 3, previous returns index 2 and leaves the cursor at 2.
         */
        override fun previous(): T {
            lastRet = --cursor
            return list[cursor]
        }

        override fun previousIndex(): Int {
            return cursor - 1
        }

        /**
         * Inserts at the cursor and steps past it, so the following next returns the element that
         * was already there.
         */
        override fun add(element: T) {
            list.add(cursor++, element)
        }


        override fun set(element: T) {
            list[lastRet] = element
        }

    }

    companion object {
        const val MIN_CAPACITY = 8
    }
}
