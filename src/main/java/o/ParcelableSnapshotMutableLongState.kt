package o

/**
 * Read-only [Map.Entry] holding a key and a value.
 *
 * @param key a key of the map entry.
 * @param value a value of the map entry.
 */
public open class ParcelableSnapshotMutableLongState<K, V>(key: K, value: V) :
    Map.Entry<K, V> {

    public override val key: K = key

    public override val value: V = value

    public override fun hashCode(): Int {
        // The key hash is XORed with the value hash, and a null key or value counts as 0, as the
        // Map.Entry contract requires.
        val b: Int = this.key?.hashCode() ?: 0
        return b xor (this.value?.hashCode() ?: 0)
    }

    public override fun equals(other: Any?): Boolean {
        // Any Map.Entry with equal key and value is equal, whatever its class.
        val thatEntry = other as? Map.Entry<*, *>
        if(thatEntry != null) {
            return thatEntry.key == this.key && thatEntry.value == this.value
        }
        return false
    }

    public override fun toString(): String {
        return "${key}=${value}"
    }
}
