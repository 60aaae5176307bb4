package app

/** Text to bytes for key derivation. */
object ByteConverter {
    /** The UTF-8 bytes of [value]. */
    fun toBytes(value: String): ByteArray = value.toByteArray(Charsets.UTF_8)
}
