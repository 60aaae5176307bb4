/*
 * Wraps a string key so that two instances are equal exactly when their strings are equal, and
 * hash the same.
 */
package o

class OpaqueKey(private val key: String) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else when (other) {
            !is OpaqueKey -> false
            else ->
                key == other.key
        }
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        return "OpaqueKey(key=$key)"
    }
}
