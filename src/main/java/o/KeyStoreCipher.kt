/*
 * Implements CryptoOperations on top of AndroidKeyStoreManager and CipherHelper. RSA
 * encrypt/decrypt key pairs are created in, read from and deleted from the Android Keystore by
 * alias. Data is encrypted in one call with an IV, or in chunks for RSA. Generated IVs travel as a
 * prefix of the ciphertext and are split off again before decryption. JWT handling goes through
 * JwtWrap's static functions, and MACs go through javax.crypto.Mac.
 */
package o

import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import io.jsonwebtoken.Claims
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

internal class KeyStoreCipher(
    private val cipherHelper: CipherHelper, private val device: AndroidKeyStoreManager,
    private val jwtHelper: JwtWrap, private val settings: CryptoSettings
) :
    CryptoOperations {

    /**
     * An existing alias is left untouched. The PKCS1 encryption padding set below matches the
     * "RSA/ECB/PKCS1Padding" transformation for which cryptChunked reserves 11 bytes per block.
     */
    override fun createKeyPair(alias: String) {
        val alreadyCreated = device.keyStore.containsAlias(alias)
        if (!alreadyCreated) {
            val generator =
                KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
            val parameter = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                // Subject of the self-signed certificate the keystore creates for the pair;
                // getKeyPair later takes the public key from that certificate.
                setCertificateSubject(X500Principal("CN=sample app, O= example org"))
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && device.context.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)) {
                    setIsStrongBoxBacked(true)
                }
            }.build()
            generator.initialize(parameter)
            generator.generateKeyPair()
        }
    }

    override fun deleteKey(alias: String) {
        // Removes the entry, so a later createKeyPair on the same alias generates a new pair.
        device.keyStore.deleteEntry(alias)
    }

    override fun getKeyPair(alias: String): KeyPair? {
        return device.getKeyPair(alias)
    }

    override fun parseToken(token: String, key: Key): Claims {
        // A null result from JwtWrap.parseJwt throws NullPointerException here instead of being
        // returned.
        return JwtWrap.parseJwt(token, key)!!
    }

    override fun createToken(data: JwtClaims, key: Key): String {
        // A null token from JwtWrap.buildJwt also becomes a NullPointerException.
        return JwtWrap.buildJwt(data, key)!!
    }

    override fun generateIv(size: Int): ByteArray {
        // A size of 0 yields an empty array.
        return ByteArray(size).also { SecureRandom().nextBytes(it) }
    }

    override fun prependIv(data: ByteArray, iv: ByteArray): ByteArray {
        // The IV comes first: a 16-byte IV and 32 data bytes give 48 bytes, and splitIv(result,
        // 16) gives back the same 16 and 32.
        return iv + data
    }

    override fun splitIv(data: ByteArray, ivLength: Int): Pair<ByteArray, ByteArray> {
        // Data shorter than ivLength bytes makes copyOfRange throw IndexOutOfBoundsException.
        return data.copyOfRange(0, ivLength) to data.copyOfRange(
            ivLength,
            data.size
        )
    }

    override fun decryptChunked(
        data: ByteArray,
        algorithm: String?,
        key: Key,
        iv: ByteArray?
    ): ByteArray? {
        // Passing a null iv makes CipherHelper initialise the cipher without IV parameters, as
        // RSA/ECB needs.
        return CipherHelper.cryptChunked(data, algorithm, key, iv, Cipher.DECRYPT_MODE)
    }

    override fun encryptChunked(
        data: ByteArray,
        algorithm: String?,
        key: Key,
        iv: ByteArray?
    ): ByteArray? {
        return CipherHelper.cryptChunked(data, algorithm, key, iv, Cipher.ENCRYPT_MODE)
    }

    override fun mac(data: ByteArray, algorithm: String?, key: ByteArray): ByteArray {
        // The MAC algorithm name, for example "HmacSHA256", also serves as the key algorithm of
        // the SecretKeySpec.
        return Mac.getInstance(algorithm).apply { init(SecretKeySpec(key, algorithm)) }.doFinal(data)
    }

    override fun decrypt(
        data: ByteArray,
        algorithm: String?,
        key: Key?,
        iv: ByteArray
    ): ByteArray? {
        // Any cipher failure comes back as null, because CipherHelper.crypt catches every
        // exception.
        return CipherHelper.crypt(data, algorithm, key, iv, Cipher.DECRYPT_MODE)
    }

    override fun encrypt(
        data: ByteArray,
        algorithm: String?,
        key: Key?,
        iv: ByteArray
    ): ByteArray? {
        return CipherHelper.crypt(data, algorithm, key, iv, Cipher.ENCRYPT_MODE)
    }
}
