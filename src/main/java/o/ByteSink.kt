package o

import java.io.Closeable
import java.io.Flushable

interface ByteSink : Closeable, Flushable {
    fun write(source: DataBuffer, byteCount: Long)

    override fun flush()

    /**
     * Returns the timeout that governs this sink's operations.
     */
    fun timeout(): IoTimeout

    override fun close()
}
