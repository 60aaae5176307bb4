/*
 * Declares the crypto operations a token layer relies on. It builds and parses JWT claims with a
 * Key, and encrypts, decrypts, wraps and unwraps bytes given an algorithm name and IV. It also
 * splits and joins byte arrays, makes random and derived bytes, and loads or removes key pairs by
 * alias.
 */
package o

import io.jsonwebtoken.Claims
import java.security.Key
import java.security.KeyPair
import kotlin.Pair

interface JwtCodec {
    fun removeKey(alias: String)
    fun unwrap(data: ByteArray, algorithm: String, key: Key, iv: ByteArray): ByteArray
    fun decrypt(data: ByteArray, algorithm: String, key: Key, iv: ByteArray): ByteArray
    fun createToken(payload: TokenPayload, key: Key): String
    fun split(data: ByteArray): Pair<ByteArray, ByteArray>
    fun combine(first: ByteArray, second: ByteArray): ByteArray
    fun encrypt(data: ByteArray, algorithm: String, key: Key, iv: ByteArray): ByteArray
    fun deriveBytes(first: String, second: String, third: String, data: ByteArray): ByteArray
    fun generateBytes(): ByteArray
    fun wrap(data: ByteArray, algorithm: String, key: Key, iv: ByteArray): ByteArray
    fun parseClaims(token: String, key: Key): Claims
    fun loadKeyPair(alias: String): KeyPair
}
