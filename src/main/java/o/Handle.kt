/*
 * Backs the generic HandleState<Long> get and set with the primitive readLong and writeLong that
 * implementers supply.
 */
package o

internal interface Handle : SelectableInfo, HandleState<Long> {

    override fun get(): Long {
        return readLong()
    }

    override fun set(newValue: Long) {
        writeLong(newValue)
    }

    fun writeLong(newValue: Long)

    override fun readLong(): Long
}
