/*
 * Orders Kotlin Pairs by their first element. Both arguments must be Pairs, or the casts throw.
 */
package o

import kotlin.Pair

class PairComparator<T : Comparable<T>> : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        @Suppress("UNCHECKED_CAST")
        a as Pair<T, *>

        @Suppress("UNCHECKED_CAST")
        b as Pair<T, *>
        return when {
            // The same or both-null firsts compare equal, and a null first sorts before any
            // non-null one.
            a.first === b.first -> 0
            a.first == null -> -1
            b.first == null -> 1
            else -> a.first.compareTo(b.first as T)
        }
    }
}
