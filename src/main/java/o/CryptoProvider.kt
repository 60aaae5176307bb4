/*
 * Declares the kernel's cipher, key, token and IV calls as a contract. Each encrypt and decrypt
 * call yields its bytes as nullable, so callers must handle a null result.
 */
package o

import io.jsonwebtoken.Claims
import java.security.Key
import java.security.KeyPair

/**
 * The kernel's crypto component (CryptoProviderImpl): ciphers with additional data, keys by alias,
 * tokens, IVs and the passcode cipher.
 */
interface CryptoProvider {
    /**
     * The plain pair takes a required key and an optional IV, while the Gcm pair below takes an
     * optional key and a required IV.
     */
    fun encrypt(data: ByteArray, aad: String?, key: Key, iv: ByteArray?): ByteArray?

    fun decrypt(data: ByteArray, aad: String?, key: Key, iv: ByteArray?): ByteArray?

    fun encryptGcm(data: ByteArray, aad: String?, key: Key?, iv: ByteArray): ByteArray?

    fun decryptGcm(data: ByteArray, aad: String?, key: Key?, iv: ByteArray): ByteArray?

    fun deleteKey(alias: String)

    fun getKeyPair(alias: String): KeyPair?

    fun parseClaims(token: String, key: Key): Claims

    fun buildToken(alg: JwtClaims, key: Key): String

    fun generateIv(): ByteArray

    fun encryptWithIv(data: ByteArray, iv: ByteArray): ByteArray?

    fun encryptWithRandomIv(data: ByteArray): Pair<ByteArray?, ByteArray>

    fun encryptPasscode(passcode: String, cpAccountId: String, aad: String?, key: ByteArray): ByteArray?
}
