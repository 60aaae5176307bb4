package o

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A primitive array of size values, written into a byte buffer in the given order by write. */
internal abstract class BufferWriter<T>(val values: T, val size: Int, val order: ByteOrder) {
    abstract fun write(buffer: ByteBuffer, values: T, valuesOffset: Int, numValues: Int)

    abstract fun bytesPerElement(): Int
}
