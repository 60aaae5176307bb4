package o

/** Base64 text (no line breaks) of the bytes a JWT claim carries, and back. */
object ByteStringCodec {
    @JvmStatic
    fun encode(bytes: ByteArray): String = EncodingUtils.encodeToString(bytes)

    @JvmStatic
    fun decode(text: String): ByteArray = EncodingUtils.decode(text)
}
