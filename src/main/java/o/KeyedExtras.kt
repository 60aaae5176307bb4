/*
 * Typed extras keyed by Key objects, with an insertion-ordered map and a null-returning Empty.
 */
package o

abstract class KeyedExtras {

    val map: MutableMap<Key<*>, Any?> = LinkedHashMap()

    abstract fun <T> get(key: Key<T>): T?

    object Empty : KeyedExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    interface Key<T>
}
