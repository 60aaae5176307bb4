/*
 * Declares one contract for the app's cryptographic work: key generation and random bytes, JWT
 * handling, hashing and signing, and encryption and key wrapping that name a provider on each
 * call. Only signatures are declared, so all behaviour comes from the implementing class.
 */
package o

import io.jsonwebtoken.Claims
import java.security.Key
import java.security.KeyPair

interface CryptoService {
    fun generateKeyPair(algorithm: String): KeyPair

    fun randomBytes(length: Int): ByteArray

    fun parseJwt(
        token: String,
        key: Key,
    ): Claims

    fun createJwt(
        claims: JwtClaims,
        key: Key,
    ): String

    fun setProvider(provider: String)

    fun hash(
        message: ByteArray,
        salt: ByteArray?,
    ): ByteArray

    fun sign(
        data: ByteArray,
        algorithm: String,
        key: ByteArray,
    ): ByteArray

    fun splitKey(
        key: ByteArray?,
        index: Int,
    ): Pair<ByteArray, ByteArray>

    fun encrypt(
        data: ByteArray,
        provider: String,
        key: Key,
        params: ByteArray?,
    ): ByteArray

    /**
     * Unlike encrypt, the result type is nullable, so callers must handle a null return.
     */
    fun decrypt(
        data: ByteArray,
        provider: String,
        key: Key,
        params: ByteArray?,
    ): ByteArray?

    fun wrapKey(
        key: ByteArray,
        provider: String,
        wrapKey: Key,
        nonce: ByteArray?,
    ): ByteArray

    fun unwrapKey(
        key: ByteArray?,
        provider: String,
        unwrapKey: Key,
        nonce: ByteArray?,
    ): ByteArray
}
