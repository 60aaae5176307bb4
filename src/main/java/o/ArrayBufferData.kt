package o

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A primitive array of size elements, written into a byte buffer in the given order by write. */
internal abstract class ArrayBufferData<T>(val data: T, val size: Int, val order: ByteOrder) {
    abstract fun write(buffer: ByteBuffer, data: T, start: Int, length: Int)

    abstract fun bytesPerElement(): Int
}
