package o

import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm

/**
 * The key management of a JWE: wraps a content key for the recipient (the wrapped key and the
 * header values the recipient needs) and unwraps a received one with the protected header.
 */
interface KeyUnwrapper {
    fun wrapKey(cek: Any, algorithm: KeyEncryptionAlgorithm): KeyData

    fun unwrap(ciphertext: ByteArray?, protectedHeaderMap: Map<String, String>): Any?
}

/** A content key, its wrapped form, and the key management's header values (null when unwrapped). */
class KeyData(@JvmField val cek: Any?, private val encryptedKey: ByteArray?, val headerParams: KeyAgreementHeader?) {
    fun encryptedKey(): ByteArray? = encryptedKey
}
