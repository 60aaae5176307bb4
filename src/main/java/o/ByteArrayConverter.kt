package o

/** Text to bytes for the preference store. */
object ByteArrayConverter {
    /** The UTF-8 bytes of [value]. */
    fun stringToBytes(value: String): ByteArray = value.toByteArray(Charsets.UTF_8)
}
