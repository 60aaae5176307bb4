/*
 * Buffers a LongArray, reporting eight bytes per element.
 */
package o

import java.nio.ByteBuffer
import java.nio.ByteOrder

class LongArrayBuffer(storage: LongArray, byteOrder: ByteOrder) :
    PrimitiveArrayBuffer<LongArray>(storage, storage.size, byteOrder) {

    // Size of one long in bytes.
    override fun elementSize(): Int {
        return 8
    }

    override fun ByteBuffer.put(data: LongArray, index: Int, count: Int) {
        // Writes through a long view using the buffer's byte order and position.
        asLongBuffer().put(data, index, count)
    }
}
