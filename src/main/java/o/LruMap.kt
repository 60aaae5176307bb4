/*
 * Wraps an access-ordered LinkedHashMap, so each get or put moves that key to the end of entries()
 * iteration; nothing here limits size or evicts.
 */
package o

import java.util.LinkedHashMap

internal class LruMap<K : Any, V : Any>(initialCapacity: Int = 16, loadFactor: Float = 0.75f) {
    // Access-ordered map; loadFactor is not applied, the map always uses 0.75
    private val map: LinkedHashMap<K, V> = LinkedHashMap(initialCapacity, 0.75f, true)

    fun isEmpty(): Boolean =
        map.isEmpty()

    fun entries(): Set<Map.Entry<K, V>> =
        map.entries

    fun get(key: K): V? =
        map[key]

    fun put(key: K, value: V): V? =
        map.put(key, value)

    fun remove(key: K): V? =
        map.remove(key)
}
