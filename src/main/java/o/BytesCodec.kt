package o

/** Turns bytes into text that a preferences file can hold, and back. */
interface BytesCodec {
    fun encode(value: ByteArray): String

    fun decode(value: String): ByteArray
}
