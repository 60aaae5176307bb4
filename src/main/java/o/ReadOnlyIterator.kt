/*
 * Routes Iterator.next to nextValue, which subclasses must implement.
 */
package o

internal abstract class ReadOnlyIterator : Iterator<Int> {
    override fun next() = nextValue()
    abstract fun nextValue(): Int
}
