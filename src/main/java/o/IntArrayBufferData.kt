/*
 * Writes an IntArray into a ByteBuffer as 4-byte ints in the buffer's byte order, starting from
 * the given index.
 */
package o

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal class IntArrayBufferData(data: IntArray, order: ByteOrder) :
    ArrayBufferData<IntArray>(data, data.size, order) {
    override fun write(buffer: ByteBuffer, data: IntArray, start: Int, length: Int) {
        buffer.asIntBuffer().put(data, start, length)
    }

    override fun bytesPerElement(): Int = 4
}
