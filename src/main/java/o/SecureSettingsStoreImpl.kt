/*
 * Keeps app secrets, symmetric keys, flags and an EC key pair in a SecureStorage, one entry per
 * named key. Each property reads and writes its own entry. Shared-space keys are stored per
 * reliant app by putting the app GUID in front of a fixed suffix. The key pair is kept as raw
 * bytes of the public point's affine X and Y and the private scalar. storeKeyPair writes them,
 * generateKeyPair rebuilds a KeyPair from them for a named curve, and isReady reports whether the
 * private scalar is present.
 */
package o

import com.google.gson.Gson
import com.google.gson.JsonNull
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPrivateKeySpec
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException

class SecureSettingsStoreImpl (private val secureStorage: SecureStorage) : SecureSettingsStore, KeyPairStorage {

    override var appSecret : String
        get() = secureStorage["appSecret"]
        set(appSecret) {
            secureStorage.put("appSecret", appSecret)
        }

    /**
     * Unlike the other string properties, a failing read returns an empty string instead of
     * passing the exception on.
     */
    override var galmevexAccessToken: String
        get() = try {
            secureStorage["galmevexAccessToken"]
        } catch (e: Exception) {
            ""
        }
        set(accessToken) {
            secureStorage.put("galmevexAccessToken", accessToken)
        }

    override var symmetricKey: String
        get() = secureStorage["symmetricKey"]
        set(symmetricKey) {
            secureStorage.put("symmetricKey", symmetricKey)
        }

    override var sharedSpaceSymmetricKey: String
        get() = secureStorage["sharedSpaceSymmetricKey"]
        set(symmetricKey) {
            secureStorage.put("sharedSpaceSymmetricKey", symmetricKey)
        }

    override fun setSharedSpaceKey(data: String, reliantAppGuid: String) {
        // Keys are per app: GUID app1 is stored under app1sharedSpaceKey, so each reliant app has
        // its own entry.
        secureStorage.put("$reliantAppGuid${"sharedSpaceKey"}", data)
    }

    override fun getSharedSpaceKey(reliantAppGuid: String): String {
        return secureStorage["$reliantAppGuid${"sharedSpaceKey"}"]
    }

    override var samMockKeys: SamMockKeysResponse
        get() {
            // The entry holds JSON written by the setter below, which Gson parses back into
            // SamMockKeysResponse.
            val data = secureStorage["samMockKey"]
            val serializer = Gson()
            return  data.run { serializer.fromJson(data, SamMockKeysResponse::class.java) }
        }
        set(mockKeys) {
            val serializer = Gson()
            // Serializing with the runtime class includes the fields of any subclass of the
            // declared type.
            val trimmedValue = if(mockKeys == null) serializer.toJson(JsonNull.INSTANCE)
            else serializer.toJson(mockKeys, mockKeys.javaClass)
            secureStorage.put("samMockKey", trimmedValue)
        }

    override var cpProfileSymmetricKey: String
        get() = secureStorage["cpProfileSymmetricKey"]
        set(symmetricKey) {
            secureStorage.put("cpProfileSymmetricKey", symmetricKey)
        }

    override var cpProfileDataIntegritySymmetricKey: String
        get() = secureStorage["cpProfileDataIntegritySymmetricKey"]
        set(symmetricKey) {
            secureStorage.put("cpProfileDataIntegritySymmetricKey", symmetricKey)
        }

    override var passcodeHashSymmetricKey: String
        get() = secureStorage["passcodeHashSymmetricKey"]
        set(symmetricKey) {
            secureStorage.put("passcodeHashSymmetricKey", symmetricKey)
        }

    override var consumerDeviceCounterKey: String
        get() = secureStorage["consumerDeviceCounterKey"]
        set(data) {
            secureStorage.put("consumerDeviceCounterKey", data)
        }

    /**
     * Kept as a Boolean through the getBoolean and put pair, not as a string.
     */
    override var isDeviceBlocked: Boolean
        get() = secureStorage.getBoolean("isDeviceBlocked")
        set(value) {
            secureStorage.put("isDeviceBlocked", value)
        }

    /**
     * This property and the two below go through fetch and store instead of the get and put used
     * above.
     */
    override var cpkUpdateStatus: String
        get() = secureStorage.fetch("cpkUpdateStatus")
        set(isCPKUpdateAvailable) {
            secureStorage.store("cpkUpdateStatus", isCPKUpdateAvailable)
        }

    override var loggingSymmetricKey: String
        get() = secureStorage.fetch("loggingSymmetricKey")
        set(logEncryptionKey) {
            secureStorage.store("loggingSymmetricKey", logEncryptionKey)
        }

    override var uploadLogFileTokenKey: String
        get() = secureStorage.fetch("uploadLogFileTokenKey")
        set(token) {
            secureStorage.store("uploadLogFileTokenKey", token)
        }

    /**
     * Rebuilds, rather than creates, the pair saved by storeKeyPair. BigInteger(1, bytes) reads
     * unsigned big-endian, so a sign byte added by toByteArray does no harm: 128 saved as 00 80
     * reads back as 128.
     */
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class, InvalidParameterSpecException::class)
    override fun generateKeyPair(alg: String, curve: String): KeyPair {
        val keyX = secureStorage.getBytes("affineX")
        val keyY = secureStorage.getBytes("affineY")
        val excluded = secureStorage.getBytes("privateS")

        // An unknown alg makes getInstance throw NoSuchAlgorithmException, and an unknown curve
        // name makes init throw InvalidParameterSpecException.
        val keyFact = KeyFactory.getInstance(alg)
        val algParams = AlgorithmParameters.getInstance(alg)
        algParams.init(ECGenParameterSpec(curve))
        val ecParameters = algParams.getParameterSpec(ECParameterSpec::class.java)
        val pubSpec = ECPublicKeySpec(ECPoint(BigInteger(1, keyX), BigInteger(1, keyY)), ecParameters)
        val privSpec = ECPrivateKeySpec(BigInteger(1, excluded), ecParameters)
        // generatePublic and generatePrivate throw InvalidKeySpecException when the stored values
        // do not form a valid key for these curve parameters.
        val pubKey = keyFact.generatePublic(pubSpec)
        val privKey = keyFact.generatePrivate(privSpec)
        return KeyPair(pubKey, privKey)
    }

    override fun storeKeyPair(keyPair: KeyPair) {
        // The pair must hold EC keys; for any other kind the casts throw ClassCastException.
        val pubKey = keyPair.public as ECPublicKey
        val privKey = keyPair.private as ECPrivateKey
        // toByteArray yields two's-complement big-endian bytes, which the unsigned read in
        // generateKeyPair accepts.
        val keyX = pubKey.w.affineX.toByteArray()
        secureStorage.put("affineX", keyX)
        val keyY = pubKey.w.affineY.toByteArray()
        secureStorage.put("affineY", keyY)
        val keyS = privKey.s.toByteArray()
        secureStorage.put("privateS", keyS);
    }

    override fun isReady(): Boolean {
        // storeKeyPair writes privateS after both affine entries, so a non-empty value means those
        // writes were made first.
        val hasBytes = secureStorage.getBytes("privateS")
        return !(hasBytes.isEmpty())
    }

    override fun clearKeyPair() = secureStorage.clear()

    companion object

}
