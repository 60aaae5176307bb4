/*
 * Mutable list iterator over a TrieVector. Elements are read from a trie iterator first and then
 * from the vector's tail buffer, located through the trie iterator's offset. Each operation first
 * compares a saved modCount with the vector's. add, remove and set change the vector, resync that
 * count and rebuild the trie iterator for the new structure.
 */
package o

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * Mutable list iterator over a [TrieVector] that reads through its trie and tail buffer
 * and checks for concurrent modification.
 *
 * @param vector the vector that is iterated and modified
 * @param index the index from which the iteration starts
 */
public class ParcelableSnapshotMutableFloatState<T>(private val vector: TrieVector<T>,
    index: Int
) : ListIteratorBase<T>(index, vector.size), MutableListIterator<T> {

    /**
     * Null when the vector has no root; then every element comes straight from vector.buffer at
     * its own index.
     */
    private var trie: ParcelableSnapshotMutableIntState<out T>? = null
    /**
     * A snapshot of the vector's modCount; mutations made through this iterator update it, and any
     * other change makes the next call throw.
     */
    private var modCount = vector.modCount

    /**
     * The index last returned by next or previous, or -1 after add or remove, which makes remove
     * and set throw IllegalStateException until the cursor moves again.
     */
    private var lastIndex = -1

    init {
        ensureTrie()
    }

    public override fun previous(): T {
        if (modCount != vector.modCount) {
            throw ConcurrentModificationException()
        } else if (!hasPrevious()) {
            throw NoSuchElementException()
        } else {
            lastIndex = index - 1
            val tire = trie
            return if (tire == null) {
                val buffer = vector.buffer
                // The index is lowered before the read, so the buffer is read at the new position.
                setIndex(index - 1)
                buffer[index] as T
            } else if (index > tire.offset) {
                val buffer = vector.buffer
                setIndex(index - 1)
                buffer[index - tire.offset] as T
            } else {
                setIndex(index - 1)
                tire.previous()
            }
        }
    }

    public override fun next(): T {
        if (modCount != vector.modCount) {
            throw ConcurrentModificationException()
        } else if (!hasNext()) {
            throw NoSuchElementException()
        } else {
            lastIndex = index
            val tire = trie
            return if (tire == null) {
                val buffer = vector.buffer
                val i = index
                setIndex(i + 1)
                buffer[i] as T
            } else if (tire.hasNext()) {
                setIndex(index + 1)
                tire.next()
            } else {
                val buffer = vector.buffer
                val i = index
                setIndex(i + 1)
                buffer[i - tire.offset] as T
            }
        }
    }

    // Creates or repositions the trie iterator for the current index.
    private fun ensureTrie() {
        val root = vector.root
        if (root == null) {
            trie = null
            return
        }

        // Rounds size - 1 down to a multiple of 32; size 70 gives 64, so a cursor at 69 starts the
        // trie iterator at 64.
        val rootShift = (this.vector.size - 1) and 0x1f.inv()

        val trieIndex = if (index > rootShift) rootShift else index

        // For example, shift 10 gives 3.
        val requiredShift = vector.shift / 5 + 1

        if (trie == null) {
            trie = ParcelableSnapshotMutableIntState(root, trieIndex, rootShift, requiredShift)
        } else {
            trie!!.reset(root, trieIndex, rootShift, requiredShift)
        }
    }

    public override fun add(element: T) {
        if (modCount != vector.modCount) {
            throw ConcurrentModificationException()
        }
        vector.add(index, element)
        setIndex(index + 1)
        setSize(vector.size)
        modCount = vector.modCount
        lastIndex = -1
        // Rebuilt after each mutation because the vector's root, shift and size can change.
        ensureTrie()
    }

    public override fun remove() {
        if (modCount != vector.modCount) {
            throw ConcurrentModificationException()
        } else if (lastIndex == -1) {
            throw IllegalStateException()
        } else {
            vector.removeAt(lastIndex)
            // After next, lastIndex is one below index, so the cursor steps back onto the removed
            // slot; after previous they are equal and the index stays.
            if (lastIndex < index) {
                setIndex(lastIndex)
            }
            setSize(vector.size)
            modCount = vector.modCount
            lastIndex = -1
            ensureTrie()
        }
    }

    public override fun `set`(element: T) {
        if (modCount != vector.modCount) {
            throw ConcurrentModificationException()
        } else if (lastIndex == -1) {
            throw IllegalStateException()
        } else {
            vector.set(lastIndex, element)
            modCount = vector.modCount
            // lastIndex is left as it is, so set can be called again without moving.
            ensureTrie()
        }
    }
}
