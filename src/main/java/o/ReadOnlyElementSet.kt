/*
 * Wraps a mutable set of CollectionElement so callers can read it but not change it. Every read
 * call goes straight to the wrapped set through Kotlin delegation, so later changes made by
 * whoever holds that set are still visible here. The add, addAll, clear, remove, removeAll,
 * retainAll and removeIf methods are overridden to throw UnsupportedOperationException. The
 * iterator's remove throws too.
 */
package o

import java.util.function.Predicate

/**
 * Wrapper class to make the collection to be read-only
 */
internal class ReadOnlyElementSet(private val members: MutableSet<CollectionElement>) :
    MutableCollection<CollectionElement> by members {

    /**
     * Each mutator throws before touching the wrapped set, so the set is left unchanged.
     */
    override fun add(element: CollectionElement): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun addAll(elements: Collection<CollectionElement>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun clear() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun remove(element: CollectionElement): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
    override fun removeAll(elements: Collection<CollectionElement>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun retainAll(elements: Collection<CollectionElement>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * The iterator's remove is blocked as well, since it would remove from the wrapped set.
     */
    override fun iterator(): MutableIterator<CollectionElement> =
        object : MutableIterator<CollectionElement> by members.iterator() {
            // Without this override, the delegated iterator would remove straight from the wrapped
            // set.
            override fun remove() {
                throw UnsupportedOperationException("Operation is not supported for read-only collection")
            }
        }

    override fun removeIf(predicate: Predicate<in CollectionElement>): Boolean {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * Equal only to another wrapper whose wrapped sets are equal, so a plain set with the same
     * elements compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadOnlyElementSet) return false
        return members == other.members
    }

    /**
     * Uses the wrapped set's hash, which matches equals: wrappers of equal sets hash alike.
     */
    override fun hashCode(): Int {
        return members.hashCode()
    }

    /**
     * Joins the elements with "/"
     */
    override fun toString(): String {
        // For two elements a and b this gives "a/b"; an empty set gives "".
        return members.joinToString("/")
    }
}
