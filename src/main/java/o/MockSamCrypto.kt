/*
 * Implements the SAM lifecycle and its crypto in memory: setListener opens a session, verify
 * checks a fixed session value, write marks data as written, and read closes the session. Each key
 * is built from the supplied mock keys or built-in hex masters, diversified with two-key triple
 * DES in ECB mode and then forced to odd parity. The companion DesHelper holds the cipher helpers
 * that authenticate, sessionKeys and purseKey share.
 */
package o

import com.sylatix.compass.sam.sdk.SamMode
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Mocked SAM backend that accepts a fixed session value and derives keys from built-in test master keys,
 * or from the mock keys the server handed out when there are some.
 */
internal class MockSamCrypto(private val keys: SamMockKeysResponse? = null) : Sam, SamCrypto {

    /**
     * Set by setListener and cleared by read; verify and write return false while it is false.
     */
    private var sessionOpen: Boolean = false
    private var authenticated: Boolean = false
    private var dataWritten: Boolean = false

    // Evaluated once, when the instance is created
    private val ready: Boolean = sessionOpen && authenticated && !dataWritten

    override fun isValid(): Boolean = true

    override fun mode(): SamMode = SamMode.MOCKED

    override fun crypto(): SamCrypto = this

    override fun setListener(callback: SamListener) {
        sessionOpen = true
        callback.onResult(true)
    }

    override fun read() {
        sessionOpen = false
    }

    override fun verify(session: ByteArray): Boolean {
        // With no open session, authenticated is left unchanged; otherwise a mismatch resets it to
        // false.
        if (!sessionOpen) return false
        authenticated = session.contentEquals(
            ApduUtils.hexToBytes("3132333435363738393031323334353637383930313233343536373839303132")
        )
        return authenticated
    }

    override fun info(): SamState = SamState.Provisioned(byteArrayOf())

    override fun openSession(): VerifyResult = VerifyResult.Success

    override fun versionAndCounter(): SamVersionAndCounter = SamVersionAndCounter(0, 0, 1000, 0)

    override fun write(): Boolean {
        if (!sessionOpen) return false
        dataWritten = true
        return true
    }

    /**
     * Computes an 8-byte MAC over data.input with a key diversified from the integrity master.
     * input must be a multiple of 8 and at least 8 bytes long, and cardKeyDerivationData must be
     * at least 16 bytes for truncateKey.
     */
    override fun authenticate(data: SamCrypto.AuthenticationRequestDataObject): ByteArray {
        val key = DesHelper.setOddParity(
            DesHelper.encryptEcb(
                ApduUtils.hexToBytes(keys?.integrityKey ?: "ED337E41EE50D1969FF572FF09E1CA0F"),
                data.cardKeyDerivationData
            )
        )
        val message = data.input
        val mac = ByteArray(8)

        val single = Cipher.getInstance("DES/CBC/NoPadding")
        single.init(Cipher.ENCRYPT_MODE, SecretKeySpec(truncateKey(key, 8), "DES"), IvParameterSpec(ByteArray(8)))

        val triple = Cipher.getInstance("DESede/CBC/NoPadding")
        triple.init(Cipher.ENCRYPT_MODE, SecretKeySpec(truncateKey(key, 24), "DESede"), IvParameterSpec(ByteArray(8)))

        // Example: with 24 input bytes, blocks one and two go through single DES with the first 8
        // key bytes, and block three goes through triple DES using the last DES block as its IV. A
        // single block keeps the zero IV.
        if (message.size > 8) {
            val first = single.doFinal(message, 0, message.size - 8)
            System.arraycopy(first, first.size - 8, mac, 0, 8)
            triple.init(Cipher.ENCRYPT_MODE, SecretKeySpec(truncateKey(key, 24), "DESede"), IvParameterSpec(mac))
        }

        val finalPass = triple.doFinal(message, message.size - 8, 8)
        System.arraycopy(finalPass, finalPass.size - 8, mac, 0, 8)
        return mac
    }

    /**
     * Each master is first diversified with cardKeyDerivationData; the encryption branch then
     * yields both enc keys and the MAC branch both MAC keys, using the input or output derivation
     * data.
     */
    override fun sessionKeys(params: SamCrypto.SessionKeysRequestDataObject): SamCrypto.SessionKeySet {
        val master1 = ApduUtils.hexToBytes(keys?.encryptionKey ?: "39E818F92474889A1782D4A624842EED")
        val master2 = ApduUtils.hexToBytes(keys?.macKey ?: "0A88A0CAB103AF476FAA0A9AFAEB7E8D")

        val keySet1 = DesHelper.setOddParity(DesHelper.encryptEcb(master1, params.cardKeyDerivationData))
        val keySet2 = DesHelper.setOddParity(DesHelper.encryptEcb(master2, params.cardKeyDerivationData))

        return SamCrypto.SessionKeySet(
            inputEncKey = DesHelper.setOddParity(DesHelper.encryptEcb(keySet1, params.inputDerivationData)),
            inputMacKey = DesHelper.setOddParity(DesHelper.encryptEcb(keySet2, params.inputDerivationData)),
            outputEncKey = DesHelper.setOddParity(DesHelper.encryptEcb(keySet1, params.outputDerivationData)),
            outputMacKey = DesHelper.setOddParity(DesHelper.encryptEcb(keySet2, params.outputDerivationData))
        )
    }

    /**
     * Uses the same two-level scheme with one master: first the card data, then
     * sessionKeyDerivationData.
     */
    override fun purseKey(params: SamCrypto.PurseKeyRequestDataObject): ByteArray {
        val master = ApduUtils.hexToBytes(keys?.counterPurseKey ?: "C666E874F603938D8BA01B398E5AA07E")
        val diversified = DesHelper.setOddParity(DesHelper.encryptEcb(master, params.cardKeyDerivationData))
        return DesHelper.setOddParity(DesHelper.encryptEcb(diversified, params.sessionKeyDerivationData))
    }

    companion object DesHelper {
        /**
         * The output is as long as kdd, which must be a multiple of 8; masterKey needs at least 16
         * bytes.
         */
        fun encryptEcb(masterKey: ByteArray, kdd: ByteArray): ByteArray {
            val cipher = Cipher.getInstance("DESede/ECB/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(truncateKey(masterKey, 24), "DESede"))
            return cipher.doFinal(kdd)
        }

        // Sets the low bit of each byte so that every byte has odd parity
        fun setOddParity(bytes: ByteArray): ByteArray {
            for (i in bytes.indices) {
                val value = bytes[i].toInt()
                // Bit 0 becomes 1 when bits 1 to 7 hold an even number of ones; for example 0x00
                // becomes 0x01 and 0x02 stays 0x02. The array is changed in place.
                val parity = (
                    (value shr 7) xor
                        (value shr 1) xor
                        (value shr 2) xor
                        (value shr 3) xor
                        (value shr 4) xor
                        (value shr 5) xor
                        (value shr 6) xor
                        1
                    ) and 1
                bytes[i] = ((value and 0xFE) or parity).toByte()
            }
            return bytes
        }

        /**
         * Size 24 builds K1K2K1 from the first 16 bytes; any other size takes only the first 8.
         */
        fun truncateKey(key: ByteArray, size: Int): ByteArray =
            if (size == 24) {
                val result = ByteArray(24)
                System.arraycopy(key, 0, result, 0, 16)
                System.arraycopy(key, 0, result, 16, 8)
                result
            } else {
                val result = ByteArray(8)
                System.arraycopy(key, 0, result, 0, 8)
                result
            }
    }
}
