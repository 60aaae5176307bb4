/*
 * Base for a set of map entries. contains and remove check at runtime that the argument is a
 * Map.Entry and return false when it is not. Otherwise they pass it to the subclass's
 * containsEntry or removeEntry.
 */
package o

internal abstract class ParcelableSnapshotMutableState<E : Map.Entry<out K, out V>, K, V> : ElementSet<E>() {

    public final override fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) {
            return false
        } else {
            return containsEntry(element as Map.Entry<K, V>)
        }
    }

    public final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) {
            return false
        } else {
            return removeEntry(element as Map.Entry<K, V>)
        }
    }

    public abstract fun removeEntry(element: Map.Entry<out K, out V>): Boolean

    public abstract fun containsEntry(element: Map.Entry<out K, out V>): Boolean
}
