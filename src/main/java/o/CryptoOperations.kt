package o

import io.jsonwebtoken.Claims
import java.security.Key
import java.security.KeyPair

/**
 * The kernel's key-store crypto (KeyStoreCipher): key pairs under an alias, signed JWTs, IV handling,
 * chunked and plain ciphers, MACs. It is the crypto data source the config provider hands on
 * (isdCert).
 */
interface CryptoOperations : CryptoDataSource {
    fun createKeyPair(alias: String)

    fun deleteKey(alias: String)

    fun getKeyPair(alias: String): KeyPair?

    fun parseToken(token: String, key: Key): Claims

    fun createToken(data: JwtClaims, key: Key): String

    fun generateIv(size: Int): ByteArray

    fun prependIv(data: ByteArray, iv: ByteArray): ByteArray

    fun splitIv(data: ByteArray, ivLength: Int): Pair<ByteArray, ByteArray>

    fun decryptChunked(data: ByteArray, algorithm: String?, key: Key, iv: ByteArray?): ByteArray?

    fun encryptChunked(data: ByteArray, algorithm: String?, key: Key, iv: ByteArray?): ByteArray?

    fun mac(data: ByteArray, algorithm: String?, key: ByteArray): ByteArray

    fun decrypt(data: ByteArray, algorithm: String?, key: Key?, iv: ByteArray): ByteArray?

    fun encrypt(data: ByteArray, algorithm: String?, key: Key?, iv: ByteArray): ByteArray?
}
