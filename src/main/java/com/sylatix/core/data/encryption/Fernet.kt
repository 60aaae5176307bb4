/*
 * Turns byte arrays into Fernet tokens and back, reporting bad keys and bad tokens as
 * EncryptionException. The constructor splits the key once into the two halves that encrypt and
 * decrypt both use. hmac signs with the first half in both directions, so a token from encrypt
 * passes the check in decrypt under the same key.
 */
package com.sylatix.core.data.encryption

import com.sylatix.core.data.exception.EncryptionException
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Fernet symmetric tokens. The key is the URL-safe base64 text of 32 bytes: the first 16 sign
 * (HMAC-SHA256), the last 16 encrypt (AES-128-CBC, PKCS7). A token is the URL-safe base64 of
 * version 0x80, an 8-byte big-endian timestamp in seconds, a 16-byte IV, the ciphertext and the
 * 32-byte HMAC of everything before it.
 */
class Fernet(key: String) {
    private val signingKey: ByteArray
    private val encryptionKey: ByteArray

    init {
        val raw = try {
            // Surrounding whitespace is dropped; text that isn't URL-safe base64 is rethrown as
            // EncryptionException.
            Base64.getUrlDecoder().decode(key.trim())
        } catch (e: IllegalArgumentException) {
            throw EncryptionException(e)
        }
        if (raw.size != KEY_SIZE) {
            throw EncryptionException("Fernet key must be 32 bytes, got ${raw.size}")
        }
        signingKey = raw.copyOfRange(0, 16)
        encryptionKey = raw.copyOfRange(16, 32)
    }

    fun encrypt(data: ByteArray): String {
        try {
            // A fresh random IV on each call makes equal plaintexts give different tokens.
            val iv = ByteArray(IV_SIZE).also { random.nextBytes(it) }
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(encryptionKey, "AES"), IvParameterSpec(iv))
            val cipherText = cipher.doFinal(data)
            val signed = ByteArrayOutputStream().apply {
                write(VERSION.toInt())
                // ByteBuffer writes big-endian by default, and dividing milliseconds by 1000 gives
                // whole seconds.
                write(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 1000).array())
                write(iv)
                write(cipherText)
            }.toByteArray()
            // Example: 5 plaintext bytes pad to one 16-byte block, so 1+8+16+16 signed bytes plus
            // a 32-byte HMAC give 73 bytes before base64.
            return Base64.getUrlEncoder().encodeToString(signed + hmac(signed))
        } catch (e: EncryptionException) {
            throw e
        } catch (e: Exception) {
            throw EncryptionException(e)
        }
    }

    /**
     * Checks the version and the HMAC before decrypting; a token that fails either is rejected.
     */
    fun decrypt(token: String): ByteArray {
        val raw = try {
            Base64.getUrlDecoder().decode(token.trim())
        } catch (e: IllegalArgumentException) {
            throw EncryptionException(e)
        }
        // 73 bytes is the shortest token: version, timestamp, IV, one cipher block and the HMAC.
        if (raw.size < 1 + 8 + IV_SIZE + 16 + HMAC_SIZE || raw[0] != VERSION) {
            throw EncryptionException("Not a Fernet token")
        }
        val signed = raw.copyOfRange(0, raw.size - HMAC_SIZE)
        val mac = raw.copyOfRange(raw.size - HMAC_SIZE, raw.size)
        // The comparison takes constant time, and the HMAC is checked before any decryption, so an
        // altered token never reaches the cipher.
        if (!MessageDigest.isEqual(mac, hmac(signed))) {
            throw EncryptionException("Fernet token signature does not match")
        }
        try {
            // Offset 9 skips the version byte and the 8 timestamp bytes, so the ciphertext starts
            // at 25.
            val iv = signed.copyOfRange(9, 9 + IV_SIZE)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(encryptionKey, "AES"), IvParameterSpec(iv))
            return cipher.doFinal(signed, 9 + IV_SIZE, signed.size - 9 - IV_SIZE)
        } catch (e: Exception) {
            throw EncryptionException(e)
        }
    }

    /**
     * Each call gets its own Mac instance, so calls share no Mac state.
     */
    private fun hmac(data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA256").run {
            init(SecretKeySpec(signingKey, "HmacSHA256"))
            doFinal(data)
        }

    private companion object {
        const val VERSION: Byte = 0x80.toByte()
        const val KEY_SIZE = 32
        const val IV_SIZE = 16
        const val HMAC_SIZE = 32
        val random = SecureRandom()
    }
}
