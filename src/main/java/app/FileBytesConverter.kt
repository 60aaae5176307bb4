package app

import java.util.Base64

/** A log file's bytes as the log upload sends them: Base64-encoded. */
object FileBytesConverter {
    fun toBytes(bytes: ByteArray): ByteArray = Base64.getEncoder().encode(bytes)
}
