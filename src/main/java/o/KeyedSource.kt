package o

/**
 * Supplies elements through an iterator and derives a key for any given element.
 */
interface KeyedSource<T, K> {
    fun sourceIterator(): Iterator<T>
    fun keyOf(element: T): K
}
