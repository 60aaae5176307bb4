/*
 * Derives a 256-bit AES key from a device key read from secure settings, a device name and a build
 * key. generateKey hashes the device key with the device name, hashes the build key with that
 * hash, then runs HMAC-SHA256 keyed by the device key over the result. deriveKey stretches the MAC
 * with counter-prefixed SHA-1 blocks and keeps the first 32 bytes. Algorithm and key failures are
 * logged and rethrown as CryptoException.
 */
package app

import com.sylatix.compass.domain.models.CryptoException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.InvalidKeyException
import java.security.Key
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.ShortBufferException
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil
import o.BuildInfoDataSource
import o.SecretKeyProvider
import o.SecureSettingsStore

internal class SecretKeyGenerator(
    private val secureService: SecureSettingsStore,
    private val buildInfoDataSource: BuildInfoDataSource,
    private val deviceInfoDataSource: DeviceInfoDataSource,
) : o.SecretKeyProvider {

    /**
     * Generate a secret key from device and build properties.
     */
    override fun generateKey(): SecretKey {
        // No random value enters the derivation below, so the key depends only on these three
        // inputs.
        val deviceFingerprint = deviceInfoDataSource.getDeviceName()
        val deviceKey = secureService.getDeviceKey()
        val buildKey = buildInfoDataSource.getBuildKey()

        try {
            // compute a hash of the device key and the device fingerprint
            val appInfo = ByteConverter.toBytes(deviceKey) +
                ByteConverter.toBytes(deviceFingerprint)
            // The build hash includes this hash, so a change to any of the three inputs changes
            // the final key.
            val appHash = digest(appInfo)

            // compute a hash of the build info
            val buildInfo = ByteConverter.toBytes(buildKey) +
                appHash
            val buildHash = digest(buildInfo)

            // compute an HMAC using the device key
            val srcKey = SecretKeySpec(ByteConverter.toBytes(deviceKey), "HmacSHA256")
            // The 32-byte MAC is wrapped as a key so that deriveKey can read it through encoded.
            return Mac.getInstance("HmacSHA256").run {
                init(srcKey)
                update(buildHash)
                SecretKeySpec(doFinal(), "HmacSHA256")
            }.deriveKey()
        } catch (e: ShortBufferException) {
            Logger.error(TAG, "unable to generate key", e)
            throw CryptoException("Key can not be generated")
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(TAG, "unable to generate key", e)
            throw CryptoException("Key can not be generated")
        } catch (e: InvalidKeyException) {
            Logger.error(TAG, "unable to generate key", e)
            throw CryptoException("Key can not be generated")
        }
    }

    /**
     * Derive a 256-bit Advanced Encryption Standard (AES) key.
     *
     * Use the input key to generate a 256-bit AES secret key.
     */
    @Throws(CryptoException::class)
    private fun Key.deriveKey(): SecretKey {
        ByteArrayOutputStream().use {
            val key = this.encoded
            val md = MessageDigest.getInstance("SHA1")
            // With a 20-byte SHA-1 digest this is ceil(256 / 20) = 13 blocks, which is 260 bytes
            // of output.
            val count = ceil(KEY_SIZE_BITS.toDouble() / md.digestLength).toInt()
            // each block is the digest of a big-endian counter followed by the key
            for (i in 1..count) {
                // digest() resets md, so each block hashes only its own counter and the key.
                md.update(
                    byteArrayOf((i ushr 24).toByte(), (i ushr 16).toByte(), (i ushr 8).toByte(), i.toByte()),
                )
                md.update(key)
                try {
                    it.write(md.digest())
                } catch (e: IOException) {
                    Logger.error(TAG, e.message, e)
                    throw CryptoException("Couldn't write derived key: ${e.message}", e)
                }
            }
            val derivedKey = it.toByteArray()

            // keep only the first 256 bits
            return if (derivedKey.size == KEY_SIZE_BITS / 8) {
                SecretKeySpec(derivedKey, "AES")
            } else {
                val resizedKey = ByteArray(KEY_SIZE_BITS / 8)
                System.arraycopy(derivedKey, 0, resizedKey, 0, KEY_SIZE_BITS / 8)
                SecretKeySpec(resizedKey, KEY_SPEC).also {
                    // The trimmed buffer is zeroed once the key object has been built from it.
                    Arrays.fill(resizedKey, 0)
                }
            }.also {
                // The full derived buffer is zeroed on both branches before returning.
                Arrays.fill(derivedKey, 0)
            }
        }
    }

    /**
     * Compute the ByteArray digest.
     */
    private fun digest(input: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA256").run {
            update(input)
            digest()
        }

    companion object {
        private const val KEY_SIZE_BITS = 256
        private const val KEY_SPEC = "AES"
        private const val TAG = "SecretKeyGenerator"
    }
}
