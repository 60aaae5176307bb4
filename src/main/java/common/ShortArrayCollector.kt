/*
 * Copies the 16-bit values of each ByteBuffer chunk into a preallocated ShortArray. The inherited
 * count tracks how far the array is filled.
 */
package common

import java.nio.ByteBuffer

class ShortArrayCollector(size: Int) : ArrayCollector(ShortArray(size)) {
    override fun invoke(chunk: Any): Any {
        val byteBuffer = chunk as ByteBuffer
        val position = byteBuffer.position()
        val asShortBuffer = byteBuffer.asShortBuffer()

        while (asShortBuffer.hasRemaining()) {
            val outlen = asShortBuffer.remaining()
            // A single get drains every remaining short at offset count(); it throws
            // IndexOutOfBoundsException when the chunks exceed the array size.
            asShortBuffer.get(array as ShortArray, count(), outlen)
            setCount(count() + outlen)
        }

        // Skip the bytes consumed as whole shorts
        val n = byteBuffer.limit() - position
        // With position 0 and limit 7, n is 7, so the position advances 6 and the odd trailing
        // byte stays unread.
        byteBuffer.position(byteBuffer.position() + (n - n % 2))

        return Unit
    }
}
