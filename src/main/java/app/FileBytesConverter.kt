package app

/** The bytes of a log file's zip as the upload request carries them. */
object FileBytesConverter {
    fun toBytes(bytes: ByteArray): ByteArray = bytes
}
