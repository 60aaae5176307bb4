package app

import java.security.MessageDigest

/** Turns key material from the secure settings into a 256-bit AES key. */
internal object KeyDerivation {
    /** SHA-256 of the material's UTF-8 bytes. */
    fun derive(material: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(material.toByteArray(Charsets.UTF_8))
}
