/*
 * Models BER-TLV data as a tree of nodes, each with a tag and either raw value bytes or child
 * nodes, and converts between that tree and bytes. encode writes one node's tag, definite length
 * and value, taking the value from the subclass. The companion builds nodes directly or parses a
 * byte array. Parsing reads tags and lengths in sequence from one shared ByteBuffer and recurses
 * into constructed tags on request. It wraps errors in TlvParseException together with the nodes
 * already read.
 */
package o

import com.sylatix.compass.data.bertlv.TlvParseException

import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.math.min

abstract class TlvNode(@JvmField val tag: TlvTag) {

    abstract fun valueBytes(): ByteArray
    abstract fun children(): List<TlvNode>

    fun encode(): ByteArray {
        val value = valueBytes()
        val tlvBytes = tag.bytes
        val lenBytes: ByteArray = encodeLength(length = value.size)
        val byteBuffer: ByteBuffer = ByteBuffer.allocate((tlvBytes.size + lenBytes.size + value.size))
        byteBuffer.put(tlvBytes.toByteArray())
        byteBuffer.put(lenBytes)
        byteBuffer.put(value)
        (byteBuffer as Buffer).flip()
        return byteBuffer.array()
    }

    /**
     * Lengths up to 0x7F take one byte. Larger ones take 0x80 plus a byte count, followed by
     * big-endian bytes, so 128 gives 81 80 and 300 gives 82 01 2C.
     */
    private fun encodeLength(length: Int): ByteArray = when {
        length <= 0x7F -> byteArrayOf((length and 0xFF).toByte())
        else -> {
            var numBytes = 1
            var max = 0x100
            while (length >= max) {
                numBytes++
                max = max shl 8
                // max overflows to 0 once length reaches 0x1000000. The longest encodable value is
                // therefore 0xFFFFFF bytes, with three length bytes.
                if (max == 0) throw IllegalArgumentException()
            }
            val bytes = ByteArray(numBytes + 1)
            bytes[0] = ((0x80 + numBytes) and 0xFF).toByte()
            for (i in 1 until bytes.size) {
                // Filling starts from the end, with the lowest eight bits first: for 300, bytes[2]
                // = 0x2C and bytes[1] = 0x01.
                bytes[bytes.size - i] = (length shr (8 * (i - 1))).toByte()
            }
            bytes
        }
    }


    companion object {

        fun create(tlv: TlvTag, value: ByteArray): TlvNode = TlvValue(tlv, value)

        fun createFromHex(tlv: TlvTag, hexString: String): TlvNode = TlvValue(tlv, hexString.fromHex())

        fun createFromList(tlv: TlvTag, value: List<TlvNode>): TlvNode = TlvElement(tag = tlv, children = value)

        /**
         * With stripPseudoNest false, every node is a TlvValue; nested levels always pass true.
         */
        fun parse(data: ByteArray, stripPseudoNest: Boolean): List<TlvNode> {
            val byteBuffer = ByteBuffer.wrap(data)
            return parseBuffer(byteBuffer, stripPseudoNest)
        }

        private fun parseBuffer(byteBuffer: ByteBuffer, stripPseudoNest: Boolean): List<TlvNode> {
            val rv = mutableListOf<TlvNode>()

            while (byteBuffer.hasRemaining()) {

                val tlvBytesStream = ByteArrayOutputStream()
                val firstTagByte = byteBuffer.get()
                tlvBytesStream.write(firstTagByte.toInt())
                // Low five bits all set mark a multi-byte tag, and further bytes are read while
                // their top bit is set, so 9F 02 forms one two-byte tag. Running out of bytes here
                // throws outside the try below, so that error is not wrapped.
                if ((firstTagByte.toInt() and 0x1F) == 0x1F) {
                    var moreTagBytes: Byte
                    do {
                        moreTagBytes = byteBuffer.get()
                        tlvBytesStream.write(moreTagBytes.toInt())
                    } while (moreTagBytes.toInt() and 0x80 == 0x80)
                }
                val tlvBytes = tlvBytesStream.toByteArray()
                val tlv = TlvTag(tlvBytes)

                // Skip 0x00 padding tags
                if (tlv.bytes.size == 1 && tlv.bytes[0].toInt() == 0) continue

                try {
                    val rawLen = byteBuffer.get()

                    // Long form: MSB set, the low 7 bits give the number of following length bytes (at most 5).
                    val numLenBytes: Int? = (rawLen.toInt() and 0x7F)
                        .takeIf { rawLen.toInt() and 0x80 == 0x80 }
                        ?.takeIf { it <= 5 }

                    // A length byte with the top bit set and a count above 5, such as 0x86, gives
                    // a null count and is read here in short form as 134. 0x80 gives length 0.
                    val len = if (numLenBytes != null) {
                        if (numLenBytes > 0) {
                            var i = 1
                            var summedLength = 0
                            var complete = false
                            while (byteBuffer.hasRemaining()) {
                                val nextByte = byteBuffer.get().toInt() and 0xFF
                                summedLength += nextByte
                                // Shift after every byte but the last: for 82 01 2C the sum goes
                                // 1, 256, then 300.
                                if (i != numLenBytes) summedLength = summedLength shl 8
                                // A negative sum means the shifted value overflowed Int.
                                if (summedLength < 0) {
                                    val hex = buildString { HexFormatter.appendHex(this, rawLen) }
                                    val msg = "Bad length: $summedLength < 0. Read $i of $numLenBytes (0x$hex) bytes used to encode length of TLV."
                                    throw IllegalArgumentException(msg)
                                }
                                if (i == numLenBytes) {
                                    complete = true
                                    break
                                }
                                i++
                            }
                            // The buffer ran out before all the length bytes were read.
                            if (!complete) {
                                val hex = buildString { HexFormatter.appendHex(this, rawLen) }
                                val msg = "Bad length: expected to read $numLenBytes (0x$hex) bytes. Only have ${i - 1}."
                                throw IllegalArgumentException(msg)
                            }
                            summedLength
                        } else {
                            0
                        }
                    } else {
                        rawLen.toInt() and 0xFF
                    }

                    // If fewer bytes remain than declared, the value is cut short without an
                    // error, and the loop then ends.
                    val buf = ByteArray(min(byteBuffer.remaining(), len))
                    byteBuffer.get(buf)

                    // Constructed tag (bit 0x20): try to parse the value as nested TLVs
                    if (tlv.bytes[0].toInt() and 0x20 == 0x20 && stripPseudoNest) {
                        // Any failure while parsing the children is caught here, and the node is
                        // kept as a plain value with its raw bytes, so the outer parse carries on.
                        try {

                            val bb = ByteBuffer.wrap(buf)

                            rv.add(TlvElement(tag = tlv, children = parseBuffer(bb, true)))
                        } catch (e: Exception) {

                            rv.add(TlvValue(tag = tlv, data = buf))
                        }

                    } else {

                        rv.add(TlvValue(tag = tlv, data = buf))
                    }
                } catch (e: Exception) {
                    // rv holds the nodes already parsed at this level, so callers can see how far
                    // parsing got.
                    throw TlvParseException("Failed parsing TLV with tag $tlv: ", rv, e)
                }
            }

            return rv
        }

    }
}
