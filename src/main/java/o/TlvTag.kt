package o

import com.dramevik.compass.util.convertor.Hex

/** A BER-TLV tag: its one or more bytes as they stand in the encoding. */
class TlvTag(bytes: ByteArray) {
    val bytes: List<Byte> = bytes.toList()

    override fun toString(): String = Hex.fromBytes(bytes.toByteArray())
}
