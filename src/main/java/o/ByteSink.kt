/*
 * Declares a byte destination that takes buffered writes, flushes, reports a timeout and closes.
 */
package o

import okio.Timeout
import okio.Buffer
import java.io.Closeable
import java.io.Flushable

interface ByteSink : Closeable, Flushable {
    fun write(source: Buffer, byteCount: Long)

    override fun flush()

    fun timeout(): Timeout

    override fun close()
}
