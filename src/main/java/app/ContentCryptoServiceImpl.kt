/*
 * Encrypts and decrypts byte arrays with AES-GCM under a key derived from the secure store's key
 * material on every call, and wraps results as text through TextCodec. Each output carries its own
 * random 12-byte IV in front, so decrypt needs only the combined bytes. Both directions run under
 * one lock on the Cipher class and turn any exception into a log entry and an empty array instead
 * of throwing.
 */
package app

import com.sylatix.compass.domain.models.CryptoException
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.ShortBufferException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class ContentCryptoServiceImpl(  private val secureStorageService : SecureSettingsStore) : ContentCryptoService {

    /**
     * Encrypts, then encodes; decodeFromString reverses this by decoding before decrypting.
     */
    override fun encodeToString(data: ByteArray): String = TextCodec.encode(encrypt(data))

    override fun decodeFromString(text: String): ByteArray = decrypt(TextCodec.decode(text))

    override fun encrypt(data: ByteArray): ByteArray {
        // A fresh random IV is drawn per call; it is not secret and is stored in clear ahead of
        // the ciphertext.
        val ivRnd = ByteArray(IV_LENGTH).also {
            SecureRandom().nextBytes(it)
        }

        return try {
            synchronized(Cipher::class.java) { // cipher use is serialized on the Cipher class
                Cipher.getInstance(TRANSFORMATION).run {
                    init(Cipher.ENCRYPT_MODE, secretKey(), IvParameterSpec(ivRnd))

                    ByteArray(getOutputSize(data.size)).let {
                        // update writes from offset 0 and returns its byte count, which becomes
                        // the offset where doFinal appends the rest plus the tag; with the default
                        // 128-bit tag, 20 input bytes fill a 36-byte buffer.
                        doFinal(it, update(data, 0, data.size, it, 0))

                        // Layout is IV then ciphertext, so 20 input bytes give 12 + 36 = 48 bytes.
                        ByteArray(IV_LENGTH + it.size).also { combinedData ->
                            System.arraycopy(ivRnd, 0, combinedData, 0, IV_LENGTH)
                            System.arraycopy(it, 0, combinedData, IV_LENGTH, it.size)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logException("ContentCryptoServiceImpl", e.message, e)
            // Any failure, including a CryptoException from secretKey, ends here as an empty
            // array.
            fallbackOnError(e)
        }
    }

    override fun decrypt(data: ByteArray): ByteArray = try {
        // The first IV_LENGTH bytes are the IV written by encrypt; shorter input makes copyOfRange
        // throw, which the catch turns into an empty array.
        data.copyOfRange(0, IV_LENGTH).let { iv ->
            data.copyOfRange(IV_LENGTH, data.size).let {encryptedData ->
                synchronized(Cipher::class.java) { // cipher use is serialized on the Cipher class
                    Cipher.getInstance(TRANSFORMATION).run {
                        init(Cipher.DECRYPT_MODE, secretKey(), IvParameterSpec(iv))
                        ByteArray(getOutputSize(encryptedData.size)).let { decryptedData->
                            decryptedData.apply {
                                // doFinal checks the GCM tag, so altered data or a different key
                                // raises an exception and yields an empty result.
                                doFinal(
                                    this,
                                    update(encryptedData, 0, encryptedData.size, decryptedData, 0)
                                )
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        Logger.logException("ContentCryptoServiceImpl", e.message, e)
        fallbackOnError(e)
    }

    /**
     * Every branch, else included, returns a new empty array.
     */
    private fun fallbackOnError(e: Exception): ByteArray {
        return when (e) {
            is UnsupportedEncodingException -> byteArrayOf()
            is IllegalBlockSizeException -> byteArrayOf()
            is BadPaddingException -> byteArrayOf()
            is InvalidKeyException -> byteArrayOf()
            is NoSuchPaddingException -> byteArrayOf()
            is NoSuchAlgorithmException -> byteArrayOf()
            is ShortBufferException -> byteArrayOf()
            is IndexOutOfBoundsException -> byteArrayOf()
            is IllegalArgumentException -> byteArrayOf()
            else -> byteArrayOf()
        }
    }

    @Throws(CryptoException::class)
    private fun secretKey(): SecretKeySpec = try {
        // The key is rederived on each call and typed as "AES", the part of TRANSFORMATION before
        // the first slash.
        KeyDerivation.derive(
            secureStorageService.keyMaterial()
        ).let {key ->
            SecretKeySpec(key, TRANSFORMATION.substringBefore('/'))
        }
    } catch (e: UnsupportedEncodingException) {
        Logger.logError("ContentCryptoServiceImpl", "unable to generate key")

        // Only UnsupportedEncodingException is converted here; other derivation errors reach the
        // caller's catch unchanged.
        throw CryptoException("Key can not be generated")
    }

    companion object {
        private const val IV_LENGTH = 12
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
