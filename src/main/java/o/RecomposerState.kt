package o

/**
 * Immutable map backed by a [MapNode]; [put] returns a new map instead of changing this one.
 *
 * @param K The key type of this map.
 * @param V The value type of this map.
 *
 * @param node The key-value map specified as a [MapNode] of [K] to [V]
 * @property size The size of this map
 */
@Suppress("UNCHECKED_CAST")
open class RecomposerState<K, V>(
    val node: MapNode<K, V>,
    final override val size: Int
) : AbstractMap<K, V>(), PersistentMapType<K, V> {
    override fun containsKey(key: K): Boolean = node.containsKey(key.hashCode(), key, 0)

    final override val keys: Set<K>
        get() = KeysView(this)

    final override val values: Collection<V>
        get() = ValuesView(this)

    final override val entries: Set<Map.Entry<K, V>>
        get() = EntriesView(this)

    /**
     * Lookups start at shift 0 with the key's hash, the same as containsKey and put.
     */
    override fun get(key: K): V? = node[key.hashCode(), key, 0]

    /**
     * Returns a new [RecomposerState] where the [value] is associated with the specified [key] as
     * its new value, or this map when the node reports no change
     */
    fun put(key: K, value: V): RecomposerState<K, V> =
        (node.mutablePut(key.hashCode(), key, value, 0) ?: return this).let { result ->
            RecomposerState(result.node, size + result.sizeDelta)
        }

    companion object {
        /**
         * One shared empty instance holds no entries, so it serves every K and V.
         */
        private val EMPTY: RecomposerState<Nothing, Nothing> = RecomposerState(MapNode.EMPTY, 0)

        fun <K, V> empty(): RecomposerState<K, V> = EMPTY as RecomposerState<K, V>
    }
}
