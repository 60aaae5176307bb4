/*
 * Encrypts and decrypts content with one AES key, taken from SecretKeyProvider on first use and
 * then cached in secretKey. Byte data goes through AES/GCM with a fresh random 12-byte IV that is
 * stored in front of the output. encryptAes and decryptAes use a plain "AES" cipher with no IV.
 * The String variants wrap these with EncodingUtils encoding and the
 * HeaderScrollingViewBehavior.valueOf charset. Every failure is logged and rethrown unchanged.
 */
package o

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class ContentCryptoServiceImpl(
    private val keyProvider: SecretKeyProvider,
) : ContentCryptoService{

    private var secretKey: SecretKey? = null

    override fun encryptContent(content: String): String {
        return EncodingUtils.encodeToString(encryptData(ContentBytes.fromString(content)))
    }

    override fun decryptContent(content: String): String {
        return decryptData(EncodingUtils.decode(content)).toString(charset = HeaderScrollingViewBehavior.valueOf)
    }

    override fun encryptAes(data: String): String {
        return EncodingUtils.encodeToString(aesCipher(data.toByteArray(charset = HeaderScrollingViewBehavior.valueOf), Cipher.ENCRYPT_MODE))
    }

    override fun decryptAes(data: String): String {
        return aesCipher(EncodingUtils.decode(data), Cipher.DECRYPT_MODE).toString(charset = HeaderScrollingViewBehavior.valueOf)
    }

    override fun encryptData(data: ByteArray): ByteArray {
        return try {
            val ivCodeByte = ByteArray(ivLength).also { iv ->
                SecureRandom().nextBytes(iv)
            }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding").run {
                // The provider is asked for a key only while none is cached, and every later call
                // of any method reuses that key.
                if (secretKey == null) {
                    secretKey = keyProvider.provideSecretKey()
                }
                init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(ivCodeByte))
                doFinal(data)
            }
            // The IV is prepended to the cipher text
            ivCodeByte + cipher
        } catch (exception: Exception) {
            LogUtils.errorLog("ContentCryptoServiceImpl",exception.message, exception)
            throw exception
        }
    }

    override fun decryptData(data: ByteArray): ByteArray {
        return try {
            // Reads the layout written by encryptData: the first ivLength bytes are the IV and the
            // rest is the cipher text. Input shorter than 12 bytes throws from copyOfRange, which
            // is then logged and rethrown.
            val iv = data.copyOfRange(0, ivLength)
            val cipherText: ByteArray = data.copyOfRange(ivLength, data.size)
            val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                if (secretKey == null) {
                    secretKey = keyProvider.provideSecretKey()
                }
                init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            }
            cipher.doFinal(cipherText)
        } catch (exception: Exception) {
            LogUtils.errorLog("ContentCryptoServiceImpl",exception.message, exception)
            throw exception
        }
    }

    private fun aesCipher(data: ByteArray, mode: Int): ByteArray {
        return try {
            Cipher.getInstance("AES").run {
                if (secretKey == null) {
                    secretKey = keyProvider.provideSecretKey()
                }
                init(mode, secretKey)
                doFinal(data)
            }
        } catch (exception: Exception) {
            LogUtils.errorLog("ContentCryptoServiceImpl",exception.message, exception)
            throw exception
        }
    }

    companion object{
        /**
         * Shared by encryptData and decryptData, so data written with one IV length cannot be read
         * back with another.
         */
        private const val ivLength = 12
    }
}
