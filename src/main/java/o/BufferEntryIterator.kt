/*
 * Reads a flat buffer of alternating keys and values, returning one key-value entry per step.
 */
package o

class BufferEntryIterator<K, V> : KeyValueBufferIterator<K, V>() {
    override fun next(): MutableMap.MutableEntry<K, V> {
        val currentIndex = index
        val currentSize = size
        index += 2

        // With index 4, index moves to 6 and the entry pairs buffer[4] with buffer[5].
        return KeyValueEntry(buffer[index - 2] as K, buffer[index - 1] as V)
    }
}
