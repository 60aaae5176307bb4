/*
 * Implements CryptoProvider by handing each call to a CryptoOperations source, passing arguments
 * and results through unchanged; it adds only a fixed 12-byte IV length and the passcode's input
 * format.
 */
package o

import io.jsonwebtoken.Claims
import java.security.Key
import java.security.KeyPair

internal class CryptoProviderImpl(private val cryptoDataSource: CryptoOperations) : CryptoProvider {

    override fun encrypt(data: ByteArray, aad: String?, key: Key, iv: ByteArray?): ByteArray? {
        return cryptoDataSource.encryptChunked(data, aad, key, iv)
    }

    override fun decrypt(data: ByteArray, aad: String?, key: Key, iv: ByteArray?): ByteArray? {
        return cryptoDataSource.decryptChunked(data, aad, key, iv)
    }

    /**
     * Unlike encrypt and decrypt, these require an IV and use the source's unchunked routines.
     */
    override fun encryptGcm(data: ByteArray, aad: String?, key: Key?, iv: ByteArray): ByteArray? {
        return cryptoDataSource.encrypt(data, aad, key, iv)
    }

    override fun decryptGcm(data: ByteArray, aad: String?, key: Key?, iv: ByteArray): ByteArray? {
        return cryptoDataSource.decrypt(data, aad, key, iv)
    }

    override fun deleteKey(alias: String) {
        cryptoDataSource.deleteKey(alias)
    }

    override fun getKeyPair(alias: String): KeyPair? {
        return cryptoDataSource.getKeyPair(alias)
    }

    override fun parseClaims(token: String, key: Key): Claims {
        return cryptoDataSource.parseToken(token, key)
    }

    override fun buildToken(alg: JwtClaims, key: Key): String {
        return cryptoDataSource.createToken(alg, key)
    }

    // 12-byte IV
    override  fun generateIv(): ByteArray {
        // Must stay equal to the 12 that encryptWithRandomIv passes to splitIv.
        return cryptoDataSource.generateIv(12)
    }

    override fun encryptWithIv(data: ByteArray, iv: ByteArray): ByteArray? {
        return cryptoDataSource.prependIv(data, iv)
    }
    
    override fun encryptWithRandomIv(data: ByteArray): Pair<ByteArray?, ByteArray> {
        // Splits data at a 12-byte IV length instead of encrypting; splitIv decides the pair's
        // order.
        return cryptoDataSource.splitIv(data, 12)
    }

    override fun encryptPasscode(passcode: String, cpAccountId: String, aad: String?, key: ByteArray): ByteArray? {
        // Passcode 1234 and id A7 give the UTF-8 bytes of 1234_A7, passed to mac with aad and the
        // raw key.
        val plainText = "${passcode}_${cpAccountId}".toByteArray(Charsets.UTF_8)
        return cryptoDataSource.mac(plainText, aad, key)
    }

}
