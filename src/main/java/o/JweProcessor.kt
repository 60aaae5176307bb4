package o

import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm
import com.sylatix.jose.jwe.content.ContentEncryptionAlgorithm
import com.sylatix.jose.jwe.envelope.JWEEnvelope
import java.security.cert.X509Certificate
import java.security.interfaces.ECPublicKey

/** Encrypts the cloud API's bodies: JWE as [JweCipher] writes and reads it. */
interface PayloadCipher {
    fun encrypt(payload: ByteArray): String

    fun decrypt(payload: String): ByteArray

    fun decryptToString(payload: String): String
}

/** The cloud's encryption certificates, fetched once by JweInterceptor and kept for the client's calls. */
class CertificateCache {
    var certificates: List<X509Certificate> = emptyList()
}

/** The one certificate cache that the clients UserAgentInterceptor builds share. */
class SharedState private constructor() {
    val value = CertificateCache()

    companion object {
        private val instance = SharedState()

        @JvmStatic
        fun instance(): SharedState = instance
    }
}

/** Names the key id that JweCipher puts in the protected header. */
interface KeyProvider {
    fun keyHolder(): KeyHolder
}

class KeyHolder(val keyId: String)

/** The crypto provider of a JWE and the recipient's public key (the cloud certificate's). */
class JweSettings(val provider: VaultCryptoProvider) {
    var recipientKey: ECPublicKey? = null
}

/** The algorithms, payload and additional data of one encryption. */
class JweParameters {
    var keyAlgorithm: KeyEncryptionAlgorithm? = null
    var contentAlgorithm: ContentEncryptionAlgorithm? = null
    private var payload: ByteArray? = null

    fun setPayload(payload: ByteArray?) {
        this.payload = payload
    }

    fun payload(): ByteArray? = payload

    /** No additional authenticated data is set, so the envelope carries no aad. */
    fun additionalData(): ByteArray? = null
}

/** The extra headers of the envelope being written: the key id in the protected header, an empty unprotected one. */
object JweHeaderStore {
    private val protectedHeaders = HashMap<String, String>()

    fun reset() = protectedHeaders.clear()

    fun setKeyId(keyId: String) {
        protectedHeaders["kid"] = keyId
    }

    fun protectedHeaders(): Map<String, String> = protectedHeaders

    fun unprotectedHeader(): Map<String, String> = HashMap()
}

/**
 * One encryption and its reply's decryption: the content cipher (AES-CBC with HMAC, AesCbcHmacContentCrypto) and the
 * key wrap (ECDH-ES with the device's key pair from the provider's vault, EcdhEsKeyWrapper)
 * towards the recipient key; a reply is opened with the same key pair.
 */
class JweProcessor(settings: JweSettings) {
    val contentCipher: ContentCrypto = AesCbcHmacContentCrypto()
    val keyWrapper = EcdhEsKeyWrapper(settings.provider).apply { ephemeralPublicKey = settings.recipientKey }
    val verbose = false

    fun decryptEnvelope(envelope: JWEEnvelope): ByteArray = JweDecrypter(keyWrapper).decrypt(envelope)
}
