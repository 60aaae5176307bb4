package core

/**
 * The bio token's cipher: PendingResult encrypts the token's parts with it, BioTokenParser
 * reads them back.
 */
interface HashCryptoService {
    fun encrypt(data: ByteArray): ByteArray

    /** [encrypt], written as text for the token's string form. */
    fun encodeToString(data: ByteArray): String

    fun decrypt(data: ByteArray): ByteArray

    /** Reads back text that [encodeToString] wrote. */
    fun decodeFromString(text: String): ByteArray

    /** PendingResult's name for [encodeToString]. */
    fun encryptToText(data: ByteArray): String = encodeToString(data)

    /** BioTokenParser's name for [decodeFromString]. */
    fun decodeBase(text: String): ByteArray = decodeFromString(text)
}
