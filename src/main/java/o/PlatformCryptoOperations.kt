package o

import org.jose4j.jwe.kdf.ConcatKeyDerivationFunction
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The JWE SDK's crypto operations on the platform's providers: ciphers, MACs, secret and EC keys,
 * ECDH agreement and the concatenation key derivation.
 */
open class PlatformCryptoOperations {
    open fun encrypt(data: ByteArray, key: Key, iv: ByteArray?, cipher: String): ByteArray =
        Cipher.getInstance(cipher).run {
            if (iv == null) init(Cipher.ENCRYPT_MODE, key) else init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
            doFinal(data)
        }

    open fun decrypt(data: ByteArray, key: Key, iv: ByteArray?, cipher: String): ByteArray =
        Cipher.getInstance(cipher).run {
            if (iv == null) init(Cipher.DECRYPT_MODE, key) else init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
            doFinal(data)
        }

    fun mac(data: ByteArray, key: Key, algorithm: String): ByteArray =
        Mac.getInstance(algorithm).run {
            init(key)
            doFinal(data)
        }

    fun newSecretKey(algorithm: String, bits: Int): SecretKey =
        KeyGenerator.getInstance(algorithm).run {
            init(bits)
            generateKey()
        }

    /** A new key pair of [algorithm] on the named [curve]. */
    open fun generateKeyPair(algorithm: String, curve: String): KeyPair =
        KeyPairGenerator.getInstance(algorithm).run {
            initialize(ECGenParameterSpec(curve))
            generateKeyPair()
        }

    /** The ECDH shared secret of the two keys. */
    fun agree(publicKey: ECPublicKey, privateKey: PrivateKey): SecretKey =
        KeyAgreement.getInstance("ECDH").run {
            init(privateKey)
            doPhase(publicKey, true)
            SecretKeySpec(generateSecret(), "AES")
        }

    /** The EC public key of the point (x, y) on the named [curve]. */
    fun publicKey(x: BigInteger, y: BigInteger, curve: String): ECPublicKey {
        val parameters = AlgorithmParameters.getInstance("EC").apply { init(ECGenParameterSpec(curve)) }
        val spec = ECPublicKeySpec(ECPoint(x, y), parameters.getParameterSpec(ECParameterSpec::class.java))
        return KeyFactory.getInstance("EC").generatePublic(spec) as ECPublicKey
    }

    /** A key of [bits] bits derived from the shared secret with [digest] and the other info (concatenation KDF). */
    fun deriveKey(digest: String, bits: Int, sharedSecret: SecretKey, otherInfo: ByteArray): SecretKey =
        SecretKeySpec(ConcatKeyDerivationFunction(digest).kdf(sharedSecret.encoded, bits, otherInfo), "AES")
}
