package o

/** The bytes of content text that get encrypted. */
object ContentBytes {
    /** The UTF-8 bytes of [content]. */
    fun fromString(content: String): ByteArray = content.toByteArray(Charsets.UTF_8)
}
