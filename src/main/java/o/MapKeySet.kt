/*
 * Presents the keys of the wrapped map as a live mutable set: size, lookups, clear and removal go
 * straight to the map, while add is refused.
 */
package o

class MapKeySet<K, V>(private val map: `RxJava3AdapterKt$asState$1`<K, V>) : MutableSet<K>,
    AbstractMutableSet<K>() {
    override val size: Int
        get() = map.size

    override fun contains(element: K): Boolean = map.containsKey(element)

    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        map.clear()
    }

    override fun iterator(): MutableIterator<K> = `RxJava3AdapterKt$subscribeAsState$$inlined$asState$1`(
        map
    )

    /**
     * Checking the key first lets the result say whether anything was actually removed.
     */
    override fun remove(element: K): Boolean {
        return if (!map.containsKey(element)) {
            false
        } else {
            map.remove(element)
            true
        }
    }
}
