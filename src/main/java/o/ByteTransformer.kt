/*
 * Declares a byte-array transform plus data, hasData and reset. transform and hasData may throw
 * IOException.
 */
package o

import java.io.IOException

interface ByteTransformer {
    @Throws(IOException::class)
    fun transform(data: ByteArray): ByteArray

    fun data(): ByteArray

    @Throws(IOException::class)
    fun hasData(): Boolean

    fun reset()
}
