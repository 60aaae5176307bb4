package common

import o.EncodingUtils

/** The bytes of a Base64 card data block (the same encoding as [ChunkCodec]). */
object ByteCodec {
    @JvmStatic
    fun toBytes(text: String): ByteArray = EncodingUtils.decode(text)
}
