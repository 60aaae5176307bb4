/*
 * Wraps the Android Keystore provider: the store is opened once when the object is built, then
 * keys are read or generated by alias. Reads return the private key and the public key taken from
 * the alias's certificate, or null when the alias holds neither. createKeyPairIfAbsent generates
 * and stores an RSA sign/verify pair only when the alias is free, so it must run before the reads
 * can return keys for a new alias.
 */
package o

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.UnrecoverableKeyException

class AndroidKeyStoreManager(internal val context: Context) {

    /**
     * The AndroidKeyStore provider must be loaded with a null parameter before any other call on
     * it; it takes no stream or password.
     */
    @JvmField
    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    /**
     * Returns a pair only when both halves exist; a missing key entry or certificate gives null
     * rather than a half-filled pair.
     */
    fun getKeyPair(alias: String): KeyPair? {
        // Android Keystore entries are read with a null password.
        val privateKey = keyStore.getKey(alias, null) as PrivateKey?
        val publicKey = keyStore.getCertificate(alias)?.publicKey
        return if (privateKey != null && publicKey != null) {
            KeyPair(publicKey, privateKey)
        } else null
    }

    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    fun getPrivateKey(alias: String): PrivateKey? {
        return keyStore.getKey(alias, null) as PrivateKey?
    }

    fun getPublicKey(alias: String): PublicKey? {
        return keyStore.getCertificate(alias)?.publicKey
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * An alias that already exists is left as it is, even if its size or purposes differ from
     * these arguments. generateKeyPair stores the new pair under the alias, so the returned
     * KeyPair is not needed.
     */
    fun createKeyPairIfAbsent(alias: String, keySize: Int?) {
        val alreadyCreated = keyStore.containsAlias(alias)
        if (!alreadyCreated) {
            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            val parameter = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY
            ).apply {
                // A null keySize leaves the provider's default key size in place.
                keySize?.let { setKeySize(it) }
                setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                // StrongBox is only requested on API 28 or later and when the device reports the
                // StrongBox feature.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)) {
                    setIsStrongBoxBacked(true)
                }
            }.build()
            generator.initialize(parameter)
            generator.generateKeyPair()
        }
    }

    companion object
}
