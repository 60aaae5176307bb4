package o

import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * [DataCopier] implementation that converts the data to int[].
 */
class IntBufferCopier internal constructor(size: Int) : DataCopier(IntArray(size)) {
    override fun invoke(chunk: ByteBuffer) {
        val pos = chunk.position()
        // The int view has its own position, so reading it never moves chunk's position; it is
        // advanced by hand below.
        val intView = chunk.asIntBuffer()
        while (intView.hasRemaining()) {
            val numToRead = intView.remaining()
            // Throws IndexOutOfBoundsException when storage has fewer than index plus numToRead
            // slots.
            intView[storage as IntArray, index, numToRead]
            index += numToRead
        }
        // Skip past the bytes read, rounded down to whole ints
        val finalCappedPos = chunk.limit() - pos
        (chunk as Buffer).position(chunk.position() + (finalCappedPos - finalCappedPos % 4))
    }
}
