/*
 * Runs javax.crypto ciphers over byte arrays and turns any exception into a null result. crypt
 * does one doFinal with an IV. cryptChunked splits the input into pieces no larger than one cipher
 * block, runs doFinal on each piece and joins the outputs, so RSA can handle input longer than one
 * block.
 */
package o

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

internal class CipherHelper {
    companion object {
        @JvmStatic
        fun crypt(
            bytes: ByteArray,
            cipher: String?,
            key: Key?,
            iv: ByteArray,
            mode: Int
        ): ByteArray? {
            return try {
                Cipher.getInstance(cipher).apply { init(mode, key, IvParameterSpec(iv)) }.doFinal(bytes)
            } catch (exception: Exception) {
                null
            }
        }

        @JvmStatic
        fun cryptChunked(
            bytes: ByteArray,
            cipher: String?,
            key: Key,
            iv: ByteArray?,
            mode: Int
        ): ByteArray? {
            return try {
                val cipherInstance = Cipher.getInstance(cipher)
                if (iv != null) {
                    cipherInstance.init(mode, key, IvParameterSpec(iv))
                } else {
                    cipherInstance.init(mode, key)
                }
                var accumulator = byteArrayOf()
                // For RSA this is the modulus length in bytes, for example 256 for a 2048-bit key.
                val blockSize = cipherInstance.getOutputSize(0)
                // PKCS#1 v1.5 padding needs at least 11 bytes, so a 256-byte block carries at most
                // 245 plaintext bytes on encrypt. Decryption consumes whole 256-byte ciphertext
                // blocks.
                val realBlockSize =
                    if (mode == Cipher.ENCRYPT_MODE && cipher == "RSA/ECB/PKCS1Padding") blockSize - 11 else blockSize // minus padding
                val totalSize = bytes.size
                var startBlock = 0
                var remaining = totalSize - startBlock
                // Example: 600 bytes encrypted with a 2048-bit key gives chunks of 245, 245 and
                // 110, and 3 × 256 = 768 output bytes. Empty input skips the loop and returns an
                // empty array.
                while (remaining > 0) {
                    val chunk = if (remaining > realBlockSize) {
                        // Each doFinal resets the cipher to its initialised state, so the same
                        // instance serves every chunk.
                        val nextChunk = cipherInstance.doFinal(bytes, startBlock, realBlockSize)
                        startBlock += realBlockSize
                        nextChunk
                    } else {
                        val nextChunk = cipherInstance.doFinal(bytes, startBlock, remaining)
                        startBlock = totalSize
                        nextChunk
                    }
                    accumulator = accumulator + chunk
                    remaining = totalSize - startBlock
                }
                accumulator
            } catch (exception: Exception) {
                null
            }
        }
    }
}
