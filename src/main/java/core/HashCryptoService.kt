package core

/**
 * The bio token's cipher: PendingResult encrypts the token's parts with it, BioTokenParser
 * reads them back.
 */
interface HashCryptoService {
    fun encrypt(data: ByteArray): ByteArray

    /** [encrypt], written as text for the token's string form. */
    fun encryptToText(data: ByteArray): String

    fun decrypt(data: ByteArray): ByteArray

    /** Reads back text that [encryptToText] wrote. */
    fun decodeBase(text: String): ByteArray
}
