/*
 * Iterates a one-element list that yields the same value from next and previous. The index moves
 * between 0 and 1, and NoSuchElementException is thrown past either end.
 */
package o

import java.util.NoSuchElementException

public class ParcelableSnapshotMutableDoubleState<E>(private val value: E, index: Int) : ListIteratorBase<E>(index, 1) {

    public override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        setIndex(index + 1)
        return value
    }

    public override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        setIndex(index - 1)
        return value
    }
}
