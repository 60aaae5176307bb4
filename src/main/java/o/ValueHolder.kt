/*
 * Wraps one fixed value as a ValueProvider; equality and hashing depend on that value alone.
 */
package o

class ValueHolder<T>(
    private val value: T
) : ValueProvider<T> {
    override fun value(): T = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ValueHolder<*>) return false

        if (value != other.value) return false

        return true
    }

    /**
     * A null value hashes to 0.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "StaticValueHolder(value=$value)"
}
