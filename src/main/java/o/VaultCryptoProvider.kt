/*
 * Runs data through a Cipher chosen by a transformation string in encrypt or decrypt mode. Key
 * pairs come from the key vault when it reports ready; otherwise the base class generates them and
 * the result is stored in the vault.
 */
package o

import com.sylatix.jose.jwe.exception.CryptoException
import java.security.Key
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Encrypts and decrypts with [Cipher] and keeps generated key pairs in the [keyVault]
 */
class VaultCryptoProvider(private val keyVault: KeyPairStorage) : PlatformCryptoOperations() {

    override fun encrypt(data: ByteArray, key: Key, iv: ByteArray?, cipher: String): ByteArray {
        return doCipher(data, key, iv, cipher, Cipher.ENCRYPT_MODE)
    }

    override fun decrypt(data: ByteArray, key: Key, iv: ByteArray?, cipher: String): ByteArray {
        return doCipher(data, key, iv, cipher, Cipher.DECRYPT_MODE)
    }

    /**
     * A new Cipher is created on every call. Without an IV it is initialized from the key alone;
     * otherwise the bytes are wrapped in an IvParameterSpec. Any exception is rethrown as
     * CryptoException with the cause kept.
     */
    private fun doCipher(data: ByteArray, key: Key, iv: ByteArray?, transform: String, mode: Int): ByteArray {
        val c: Cipher
        return try {
            c = Cipher.getInstance(transform)
            if (iv == null) {
                c.init(mode, key)
            } else {
                val params = IvParameterSpec(iv)
                c.init(mode, key, params)
            }
            c.doFinal(data)
        } catch (e: Exception) {
            throw CryptoException(e.message, e)
        }
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class, InvalidParameterSpecException::class)
    override fun generateKeyPair(domainUrl: String, policyUri: String): KeyPair {
        // The ready check decides the source, and in the not-ready path storeKeyPair runs before
        // the pair is returned.
        return if (keyVault.isReady()) {
            keyVault.generateKeyPair(domainUrl, policyUri)
        } else {
            super.generateKeyPair(domainUrl, policyUri).also { keyVault.storeKeyPair(it) }
        }
    }
}
