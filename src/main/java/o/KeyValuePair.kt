/*
 * Immutable pair that is compared, hashed and printed by both its key and its value.
 */
package o

class KeyValuePair<K1, K2>(
    @JvmField val key: K1,
    @JvmField val value: K2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as KeyValuePair<*, *>

        if (key != other.key) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        // Null parts count as 0; for key "a" (hash 97) and a null value the result is 31 * 97 =
        // 3007.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "[$key, $value]"
    }
}
