/*
 * Holds a key version byte and four byte arrays, with equals, hashCode and toString written out by
 * hand because Kotlin arrays have no value-based versions of these.
 */
package o

internal class KeySet(
    private val keyVersion: Byte,
    private val autKvc: ByteArray,
    private val encKvc: ByteArray,
    private val macKvc: ByteArray,
    private val purseKvc: ByteArray
) {
    // Array properties are compared by reference, as a data class would do
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeySet) return false
        return keyVersion == other.keyVersion &&
            autKvc == other.autKvc &&
            encKvc == other.encKvc &&
            macKvc == other.macKvc &&
            purseKvc == other.purseKvc
    }

    override fun hashCode(): Int {
        var r = keyVersion.hashCode()
        // Each array adds its content hash, folded in with the usual multiply-by-31 step, so
        // arrays holding the same bytes hash alike.
        r = 31 * r + autKvc.contentHashCode()
        r = 31 * r + encKvc.contentHashCode()
        r = 31 * r + macKvc.contentHashCode()
        r = 31 * r + purseKvc.contentHashCode()
        return r
    }

    /**
     * contentToString prints the elements, such as [1, 2], rather than the array's identity text.
     */
    override fun toString(): String =
        "KeySet(keyVersion=$keyVersion, autKvc=${autKvc.contentToString()}, " +
            "encKvc=${encKvc.contentToString()}, macKvc=${macKvc.contentToString()}, " +
            "purseKvc=${purseKvc.contentToString()})"
}
