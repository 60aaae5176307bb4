package o

import okio.Timeout
import okio.Buffer
import okio.Sink

// Sink that discards everything written to it
internal class BufferSink : Sink {

    override fun write(source: Buffer, byteCount: Long) {
        source.skip(byteCount)
    }

    /**
     * Flushing and closing do nothing here.
     */
    override fun flush() {}

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {}
}
