/*
 * Wraps a content key with ECDH-ES and unwraps it, using cryptoProvider for key pairs, agreement,
 * key derivation and AES/CBC. wrapKey agrees a secret between a fresh secp256r1 pair and
 * ephemeralPublicKey, derives a wrapping key from it and encrypts the key. unwrap rebuilds the
 * sender key from the header's epk and decrypts with the private key that wrapKey kept. So
 * ephemeralPublicKey must be set before wrapKey, and wrapKey must run before unwrap on the same
 * instance.
 */
package o

import android.util.Base64
import com.google.gson.Gson

import org.jose4j.lang.ByteUtil

import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm
import com.sylatix.jose.jwe.exception.CEKCryptoException
import com.sylatix.jose.jwe.exception.KeyEncryptionAlgorithmNotSupportedException
import com.sylatix.jose.jwe.exception.KeyNotFoundException
import com.sylatix.jose.jwk.JWKECDHPublicKey

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException

import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class EcdhEsKeyWrapper(private val cryptoProvider: VaultCryptoProvider) : KeyUnwrapper {
    /**
     * Peer public key that wrapKey agrees with; callers set it first, and unwrap replaces it with
     * the key read from the header.
     */
    internal var ephemeralPublicKey: ECPublicKey? = null
    /**
     * Private half of the pair made by the latest wrapKey; unwrap fails with KeyNotFoundException
     * while it is null.
     */
    private var privateKey: ECPrivateKey? = null
    private val curveName = "secp256r1"
    private val digestName = "SHA-1"

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class, InvalidParameterSpecException::class)
    override fun wrapKey(cek: Any, algorithm: KeyEncryptionAlgorithm): KeyData {
        checkAlgorithm(algorithm)

        if (ephemeralPublicKey == null) {
            throw KeyNotFoundException("HandshakePublic key can not be null.", NullPointerException())
        }

        // Each wrap makes a new pair and overwrites privateKey, so unwrap only pairs with the most
        // recent wrapKey.
        val kpg = cryptoProvider.generateKeyPair("EC", curveName)
        val ephemeralKeyPair = kpg.public as ECPublicKey
        privateKey = kpg.private as ECPrivateKey

        Logger.debug(
            "KeyPair",
            "${ephemeralKeyPair.encoded?.let { String(Base64.encode(it, Base64.URL_SAFE or Base64.NO_WRAP)) }}"
        )
        val staticKey = cryptoProvider.agree(ephemeralPublicKey!!, privateKey!!) as SecretKey

        val initializationVector = ByteArray(16)
        SecureRandom().nextBytes(initializationVector)
        val len = keySizeFor(algorithm)
        val alg = algorithm.algorithm
        // Random party info, passed Base64 to IvHeader so the receiver can feed the same bytes to
        // its key derivation.
        val partyUInfo = ByteArray(64)
        SecureRandom().nextBytes(partyUInfo)
        val algBytes = alg.toByteArray(StandardCharsets.US_ASCII)
        // Each part is its bytes preceded by a length prefix from ByteUtil.getBytes; a 64-byte
        // partyUInfo becomes that prefix followed by the 64 bytes.
        val algorithmId =
            ByteUtil.concat(ByteUtil.getBytes(algBytes.size), algBytes)
        val apu =
            ByteUtil.concat(ByteUtil.getBytes(partyUInfo.size), partyUInfo)
        // Derives a key of len bits (128, 192 or 256) with SHA-1 over the shared secret, with
        // algorithmId followed by apu as extra input.
        val ski = cryptoProvider.deriveKey(
            digestName,
            len,
            staticKey,
            ByteUtil.concat(algorithmId, apu)
        ) as SecretKey

        // cek must be a SecretKey, else the cast throws ClassCastException; its encoded bytes are
        // what gets encrypted.
        val cipher = cryptoProvider.encrypt((cek as SecretKey).encoded, ski, initializationVector, "AES/CBC/PKCS7Padding")
        val w = ephemeralKeyPair.w
        val pubKey = JWKECDHPublicKey()
        // BigInteger.toByteArray can add a leading zero sign byte; unwrap reads the coordinates
        // back with signum 1, so the value is the same either way.
        pubKey.setX(String(Base64.encode(w.affineX.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)))
        pubKey.setY(String(Base64.encode(w.affineY.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)))
        pubKey.setCrv(curveName)
        pubKey.setUse("enc")

        val hpk = Gson().toJson(pubKey, JWKECDHPublicKey::class.java)
        val encAlgorithmHeaderArgs = IvHeader(hpk, algorithm, String(Base64.encode(partyUInfo, Base64.URL_SAFE or Base64.NO_WRAP)), String(Base64.encode(initializationVector, Base64.URL_SAFE or Base64.NO_WRAP)))
        Logger.debug("IV for Encryption", String(Base64.encode(initializationVector, Base64.URL_SAFE or Base64.NO_WRAP)))
        return KeyData(cek, cipher, encAlgorithmHeaderArgs)
    }

    override fun unwrap(ciphertext: ByteArray?, protectedHeaderMap: Map<String, String>): Any? {
        val algorithm: KeyEncryptionAlgorithm = KeyEncryptionAlgorithm.getKeyEncryptionAlgorithmFor(protectedHeaderMap["alg"])
        checkAlgorithm(algorithm)
        if (privateKey == null) {
            throw KeyNotFoundException("private key can not be null.", NullPointerException())
        }
        // Without epk there is no sender key to agree with, so unwrap stops with
        // CEKCryptoException.
        val hs = protectedHeaderMap["epk"]
            ?: throw CEKCryptoException("Missing epk in protected header", NullPointerException())
        val epk =
            Gson().fromJson(hs, JWKECDHPublicKey::class.java) as JWKECDHPublicKey
        val publicKey = cryptoProvider.publicKey(
            BigInteger(1, Base64.decode(epk.x, Base64.URL_SAFE or Base64.NO_WRAP)),
            BigInteger(1, Base64.decode(epk.y, Base64.URL_SAFE or Base64.NO_WRAP)),
            curveName
        )
        // Overwrites the field, so a later wrapKey agrees with this header's key, not the one set
        // before.
        ephemeralPublicKey = publicKey
        val staticKey = cryptoProvider.agree(ephemeralPublicKey!!, privateKey!!) as SecretKey
        val len = keySizeFor(algorithm)
        val alg = algorithm.algorithm
        // Despite its name this starts as the length-prefixed algorithm name; the party info is
        // appended only when the header has apu, giving the same bytes wrapKey derived from.
        var apu = ByteUtil.concat(
            ByteUtil.getBytes(alg.toByteArray(charset("ASCII")).size),
            alg.toByteArray(charset("ASCII"))
        )
        val partyUInfo = protectedHeaderMap["apu"]
        if (partyUInfo != null) {
            val decodedPartyUInfo = Base64.decode(partyUInfo, Base64.URL_SAFE or Base64.NO_WRAP) ?: ByteArray(0)
            apu = ByteUtil.concat(
                apu,
                ByteUtil.concat(ByteUtil.getBytes(decodedPartyUInfo.size), decodedPartyUInfo)
            )
        }

        val ski = cryptoProvider.deriveKey(
            digestName,
            len,
            staticKey,
            apu
        ) as SecretKey
        val initializationVector = Base64.decode(protectedHeaderMap["iv"], Base64.URL_SAFE or Base64.NO_WRAP)

        Logger.debug("IV for Decryption", String(Base64.encode(initializationVector, Base64.URL_SAFE or Base64.NO_WRAP)))
        val plainCek = cryptoProvider.decrypt(ciphertext!!, ski, initializationVector, "AES/CBC/PKCS7Padding")
        return SecretKeySpec(plainCek, "AES")
    }

    private fun checkAlgorithm(algorithm: KeyEncryptionAlgorithm) {
        // require runs its lambda only on failure, and the lambda throws, so an unsupported
        // algorithm surfaces as KeyEncryptionAlgorithmNotSupportedException rather than
        // IllegalArgumentException.
        require(
            algorithm === KeyEncryptionAlgorithm.ECDH_ES_A128KW ||
                algorithm === KeyEncryptionAlgorithm.ECDH_ES_A192KW ||
                algorithm === KeyEncryptionAlgorithm.ECDH_ES_A256KW
        ) { throw KeyEncryptionAlgorithmNotSupportedException("This implementation only supports ECDH-ES-A***KW algorithms.", IllegalArgumentException()) }
    }

    private fun keySizeFor(algorithm: KeyEncryptionAlgorithm): Int {
        // ECDH_ES_A192KW gives 192; any other algorithm would give 0, but both callers run
        // checkAlgorithm first.
        var len = 0
        if (KeyEncryptionAlgorithm.ECDH_ES_A128KW === algorithm) {
            len = 128
        } else if (KeyEncryptionAlgorithm.ECDH_ES_A192KW === algorithm) {
            len = 192
        } else if (KeyEncryptionAlgorithm.ECDH_ES_A256KW === algorithm) {
            len = 256
        }
        return len
    }
}
