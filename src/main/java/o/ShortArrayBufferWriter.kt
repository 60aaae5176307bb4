/*
 * Copies shorts into a byte buffer through a short view, which starts at the buffer's position and
 * uses the buffer's own byte order.
 */
package o

import java.nio.ByteBuffer
import java.nio.ByteOrder

internal class ShortArrayBufferWriter(
    values: ShortArray,
    order: ByteOrder
) : BufferWriter<ShortArray>(values, values.size, order) {

    override fun write(buffer: ByteBuffer, values: ShortArray, valuesOffset: Int, numValues: Int) {
        buffer.asShortBuffer().put(values, valuesOffset, numValues)
    }

    override fun bytesPerElement(): Int = 2
}
