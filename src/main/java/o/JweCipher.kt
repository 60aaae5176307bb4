/*
 * Encrypts a byte payload into a single-recipient JWE JSON serialization and decrypts such JSON
 * back to bytes or UTF-8 text. Encryption wraps keys with ECDH-ES+A256KW and encrypts content with
 * A256CBC-HS512. The constructor builds the settings, takes the recipient's EC public key from the
 * first cached certificate if there is one, and creates the processor that holds the content
 * cipher and key wrapper. Every public call first resets the shared JweHeaderStore. encrypt then
 * sets the key id there and later reads the protected and unprotected headers back from it.
 */
package o

import android.util.Base64
import com.google.gson.Gson
import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm
import com.sylatix.jose.jwe.content.ContentEncryptionAlgorithm
import com.sylatix.jose.jwe.envelope.JWEEnvelope
import com.sylatix.jose.jwe.envelope.RecipientInfo
import com.sylatix.jose.jwe.exception.ContentEncryptionAlgorithmNotSupportedException
import com.sylatix.jose.jwe.exception.KeyEncryptionAlgorithmNotSupportedException
import com.sylatix.jose.jwe.serializer.JWESerializerDeserializer
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException

class JweCipher(
    x509TrustManager: CertificateCache,
    keyProvider: KeyProvider,
    networkParameters: KeyPairStorage
) :
    PayloadCipher {
    /**
     * Supplies the key id written into the header store at the start of each encrypt.
     */
    private val keyHolder: KeyHolder
    /**
     * Built in init from the settings; it generates and wraps content keys, seals payloads and
     * decrypts envelopes.
     */
    private val jweHelper: JweProcessor

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class, InvalidParameterSpecException::class)
    override fun encrypt(payload: ByteArray): String {
        // Clears headers left in the shared store by an earlier call before this call sets and
        // reads its own.
        JweHeaderStore.reset()
        JweHeaderStore.setKeyId(keyHolder.keyId)

        val jweParameters = JweParameters()
        jweParameters.keyAlgorithm = KeyEncryptionAlgorithm.ECDH_ES_A256KW
        jweParameters.contentAlgorithm = ContentEncryptionAlgorithm.A256CBC_HS512
        jweParameters.setPayload(payload)

        // A null payload is sealed as an empty array.
        if (jweParameters.payload() == null)
            jweParameters.setPayload(ByteArray(0))

        // Each nullable property is checked, and a null fails with the library's not-supported
        // exception wrapping a NullPointerException.
        val keyAlgorithm = jweParameters.keyAlgorithm
            ?: throw KeyEncryptionAlgorithmNotSupportedException(
                "Null or empty value is not supported.",
                NullPointerException()
            )
        val contentAlgorithm = jweParameters.contentAlgorithm
            ?: throw ContentEncryptionAlgorithmNotSupportedException(
                "Null or empty value is not supported.",
                NullPointerException()
            )

        // A fresh content key is made on each call and wrapped for the recipient; the wrap also
        // returns header parameters for the protected header.
        val cek = jweHelper.contentCipher.newContentKey(contentAlgorithm)
        val lRecipientJWEEncrData = jweHelper.keyWrapper.wrapKey(cek, keyAlgorithm)
        val jweKeyStorePrivateParams = lRecipientJWEEncrData.headerParams

        // Protected header: key-wrap parameters, alg/enc and any extra headers
        val headers: MutableMap<String, String> = if (jweKeyStorePrivateParams != null) {
            jweKeyStorePrivateParams.toMap()
        } else {
            HashMap()
        }
        // alg and enc are written after the wrap parameters, so they replace same-named keys from
        // them; extra headers from the store go in last and can replace these.
        headers["alg"] = keyAlgorithm.algorithm
        headers["enc"] = contentAlgorithm.algorithm
        val additionalHeaders = JweHeaderStore.protectedHeaders()
        if (additionalHeaders != null && additionalHeaders.isNotEmpty()) {
            headers.putAll(additionalHeaders)
        }

        // The header map becomes JSON, then UTF-8 bytes, then base64url without line breaks;
        // padding stays because NO_PADDING is not set.
        val lProtectedHeaders = Gson().toJson(headers, Map::class.java).toByteArray(Charset.forName("UTF-8")).let {
            String(Base64.encode(it, Base64.URL_SAFE or Base64.NO_WRAP))
        }
        val lUnProtectedHeaders = jweParameters.additionalData()?.let { byteArray ->
            String(Base64.encode(byteArray, Base64.URL_SAFE or Base64.NO_WRAP))
        }

        // The protected header, the optional additional data and the wrapped-key data feed the
        // authenticated data, and the envelope stores that same aad so the tag can be checked on
        // decryption.
        val authData = AadInput(lUnProtectedHeaders, lProtectedHeaders, lRecipientJWEEncrData)
        val jweContentSecEncrData = jweHelper.contentCipher.seal(jweParameters.payload(), authData, contentAlgorithm)

        val jweEnvelope = JWEEnvelope()
        jweEnvelope.setProtectedHeader(lProtectedHeaders)
        jweEnvelope.setUnprotected(JweHeaderStore.unprotectedHeader())

        val recipientInfo = RecipientInfo()
        recipientInfo.setEncrypted_key(lRecipientJWEEncrData.encryptedKey())
        val recipientsList = ArrayList<RecipientInfo>()
        recipientsList.add(recipientInfo)
        jweEnvelope.setRecipients(recipientsList)

        jweEnvelope.setCiphertext(jweContentSecEncrData.ciphertext())
        jweEnvelope.setAad(authData.aad)
        jweEnvelope.setIv(jweContentSecEncrData.iv())
        jweEnvelope.setTag(jweContentSecEncrData.tag())

        val verbose = jweHelper.verbose

        return JWESerializerDeserializer.toJSON(jweEnvelope)
    }

    override fun decrypt(payload: String): ByteArray {
        JweHeaderStore.reset()

        val jweEnvelope = JWESerializerDeserializer.fromJSON(payload)
        return jweHelper.decryptEnvelope(jweEnvelope)
    }

    override fun decryptToString(payload: String): String {
        JweHeaderStore.reset()

        val jweEnvelope = JWESerializerDeserializer.fromJSON(payload)
        // Same as decrypt, with the bytes read as UTF-8.
        return String(jweHelper.decryptEnvelope(jweEnvelope), Charsets.UTF_8)
    }

    init {
        val jweEncrParams = JweSettings(VaultCryptoProvider(networkParameters))
        // With no cached certificate, the recipient key keeps the settings' default; a non-EC key
        // fails the cast with ClassCastException.
        x509TrustManager.certificates?.takeIf { it.isNotEmpty() }?.let {
            jweEncrParams.recipientKey = (it[0].publicKey as ECPublicKey)
        }
        jweHelper = JweProcessor(jweEncrParams)
        keyHolder = keyProvider.keyHolder()
    }

    companion object
}
