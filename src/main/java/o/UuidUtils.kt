package o

import java.nio.ByteBuffer
import java.util.UUID

/**
 * GUIDs in the binary tokens and card profiles: 16 bytes, most significant half first, read back
 * as the usual hyphenated text.
 */
object UuidUtils {
    fun toBytes(uuid: String?): ByteArray {
        val value = UUID.fromString(uuid)
        return ByteBuffer.allocate(16).putLong(value.mostSignificantBits).putLong(value.leastSignificantBits).array()
    }

    fun toUuidString(bytes: ByteArray): String {
        val buffer = ByteBuffer.wrap(bytes)
        return UUID(buffer.long, buffer.long).toString()
    }

    /** The bio-token parser's name for [toUuidString]. */
    fun toText(bytes: ByteArray): String = toUuidString(bytes)

    /** A new random GUID as text. */
    fun generate(): String = UUID.randomUUID().toString()
}
