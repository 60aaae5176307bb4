package o

import com.sylatix.jose.jwe.content.ContentEncryptionAlgorithm

/** The content encryption of a JWE: a new content key, sealing with the additional data, and opening. */
interface ContentCrypto {
    fun newContentKey(contentEncryptionAlgorithm: ContentEncryptionAlgorithm): Any

    fun seal(plainText: ByteArray?, header: AadInput, contentEncryptionAlgorithm: ContentEncryptionAlgorithm): CipherInput

    fun decrypt(encrypted: CipherInput, header: AadInput, contentEncryptionAlgorithm: ContentEncryptionAlgorithm): ByteArray
}

/** The sealed content: ciphertext, authentication tag and initialisation vector. */
class CipherInput(private val ciphertext: ByteArray?, private val tag: ByteArray, private val iv: ByteArray) {
    fun ciphertext(): ByteArray? = ciphertext

    fun tag(): ByteArray = tag

    fun iv(): ByteArray = iv
}

/**
 * What the authentication covers: the encoded protected header and the envelope's aad, joined as
 * "header.aad" (the header alone without aad); [keyData] holds the content key.
 */
class AadInput(val aad: String?, val protectedHeader: String, @JvmField val keyData: KeyData) {
    fun bytes(): ByteArray = CompactSerializer().serialize(SerializedParts(protectedHeader, aad))
}
