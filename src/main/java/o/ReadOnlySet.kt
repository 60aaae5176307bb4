/*
 * Base for read-only sets: equality follows the Set contract, and hashCode sums element hashes,
 * counting null as zero. Iterator throws unless overridden, and hashCode goes through it.
 */
package o

internal abstract class ReadOnlySet<out E> : AbstractCollection<E>(), Set<E> {
    override fun iterator(): Iterator<E> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is Set<*>) {
            return false
        }
        // Comparing size first lets sets of different sizes fail without calling containsAll.
        return size == other.size && containsAll(other)
    }

    override fun hashCode(): Int {
        return this.sumOf { it?.hashCode() ?: 0 }
    }

    companion object
}
