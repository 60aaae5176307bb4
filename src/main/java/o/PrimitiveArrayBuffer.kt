package o

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A primitive array of size elements, put into a byte buffer in the given order. */
abstract class PrimitiveArrayBuffer<T>(val storage: T, val size: Int, val byteOrder: ByteOrder) {
    abstract fun elementSize(): Int

    abstract fun ByteBuffer.put(data: T, index: Int, count: Int)
}
