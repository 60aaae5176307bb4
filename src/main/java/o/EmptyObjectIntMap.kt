/*
 * Hands out one shared zero-capacity map, cast to any key type, so empty results allocate nothing.
 */
package o

import androidx.collection.MutableObjectIntMap
import androidx.collection.ObjectIntMap

private val EmptyObjectIntMap = MutableObjectIntMap<Any>(0)

/** Returns the shared, empty [ObjectIntMap]. */
fun <K> emptyObjectIntMap(): ObjectIntMap<K> {
    @Suppress("UNCHECKED_CAST")
    return EmptyObjectIntMap as ObjectIntMap<K>
}
