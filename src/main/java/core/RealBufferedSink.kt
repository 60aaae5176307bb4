/*
 * Wraps a Sink with an in-memory Buffer: each write lands in the buffer first, then
 * emitCompleteSegments hands downstream only the byte count reported by completeSegmentByteCount,
 * so a partial tail waits for later writes. emit pushes everything without flushing, flush pushes
 * everything and then flushes the sink, and close pushes the remainder and closes the sink. A
 * closed flag shared by the methods makes most operations after close fail with
 * IllegalStateException.
 */
package core

import java.nio.ByteBuffer

import okio.ByteString

class RealBufferedSink(
    private val sink: Sink
) : BufferedSink {
    /**
     * Set only by close; once true, every check(!closed) throws IllegalStateException with the
     * message "closed".
     */
    private var closed: Boolean = false

    /**
     * Holds bytes not yet handed to sink; every write method appends here before emitting.
     */
    private val buffer: Buffer = Buffer()

    override fun buffer(): Buffer = buffer

    override fun write(source: ByteBuffer): Int {
        check(!closed) { "closed" }
        // The count from buffer.write is captured before emitting, so the caller learns how many
        // bytes were accepted, not how many reached the sink.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun isOpen(): Boolean = !closed

    override fun write(source: Buffer, byteCount: Long) {
        check(!closed) { "closed" }
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun write(byteString: ByteString): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(byteString)
        return emitCompleteSegments()
    }

    override fun writeUtf8(string: String): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(string)
        return emitCompleteSegments()
    }

    override fun writeUtf8(
        string: String,
        beginIndex: Int,
        endIndex: Int
    ): BufferedSink {
        check(!closed) { "closed" }
        buffer.writeUtf8(string, beginIndex, endIndex)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(source)
        return emitCompleteSegments()
    }

    override fun write(
        source: ByteArray,
        offset: Int,
        byteCount: Int
    ): BufferedSink {
        check(!closed) { "closed" }
        buffer.write(source, offset, byteCount)
        return emitCompleteSegments()
    }

    /**
     * Like the other writers, this appends through the buffer, emits complete segments and returns
     * this for chaining.
     */
    override fun RemoteActionCompatParcelizer(b: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.HWType(b)
        return emitCompleteSegments()
    }

    override fun IconCompatParcelizer(s: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.read(s)
        return emitCompleteSegments()
    }

    override fun valueOf(i: Int): BufferedSink {
        check(!closed) { "closed" }
        buffer.values(i)
        return emitCompleteSegments()
    }

    override fun IconCompatParcelizer(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.ResultReceiver(v)
        return emitCompleteSegments()
    }

    override fun `ActivityViewModelLazyKt$viewModels$2`(v: Long): BufferedSink {
        check(!closed) { "closed" }
        buffer.`ActivityViewModelLazyKt$viewModels$1`(v)
        return emitCompleteSegments()
    }

    /**
     * Runs after every write so that completed segments move downstream promptly while a partial
     * tail stays to be joined with later writes.
     */
    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.completeSegmentByteCount()
        // When completeSegmentByteCount reports 0, nothing is written and every byte stays
        // buffered.
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    /**
     * Unlike emitCompleteSegments, this pushes the whole buffer, including a partial tail, but
     * does not flush the sink.
     */
    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.size
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    /**
     * The buffer is drained before sink.flush so the flush covers every byte written so far;
     * flushing first would leave buffered bytes behind.
     */
    override fun flush() {
        check(!closed) { "closed" }
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    /**
     * A second call returns at once; on the first call the sink is closed even if the final write
     * throws, and the first failure is rethrown afterwards.
     */
    override fun close() {
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0L) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            // The write failure stays the primary error; a close failure is reported only when the
            // final write succeeded.
            if (thrown == null) thrown = e
        }

        // Set before rethrowing, so a failed close still marks this sink closed and a repeated
        // close returns without touching sink again.
        closed = true
        if (thrown != null)
            throw thrown
    }

    /**
     * Delegates to the wrapped sink's timeout; this class keeps no timeout of its own.
     */
    override fun timeout(): Timeout = sink.timeout()

    override fun toString() = "buffer($sink)"
}
