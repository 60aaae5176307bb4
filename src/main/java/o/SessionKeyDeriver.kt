/*
 * Derives session keys from master keys that callers store by integer slot in the map returned by
 * keyMap. Each public method calls deriveKey, which takes the slot's master key, optionally
 * encrypts with a diversifier to get an intermediate key, then optionally with a wrap key to get
 * the result, all with AES-CBC without padding. Any failure is rethrown as a RuntimeException
 * carrying the original message and cause.
 */
package o

import com.dramevik.compass.util.convertor.Bytes
import com.dramevik.compass.util.convertor.Hex
import com.dramevik.compass.util.security.AESHelper
import com.dramevik.compass.util.security.algo.SymmetricAlgorithm

internal open class SessionKeyDeriver : KeyDerivation {

    private val label = "SamSampleImpl"

    /**
     * Starts empty and is handed out mutably by keyMap, so the slots must be filled before any
     * derive call or deriveKey throws "Key n not found".
     */
    private var keys: MutableMap<Int, ByteArray> = linkedMapOf()

    fun keyMap(): MutableMap<Int, ByteArray> = keys

    final override fun deriveEncrypted(input: EncryptInput): ByteArray {
        try {
            // Derive the key first.
            val diversifiedKey = deriveKey(1, input.data, null)
            // The slot 1 key, diversified by input.data with no wrap step, is used with input.key
            // in one more AES-CBC encryption that takes the same 16-byte IV argument as deriveKey.
            return AESHelper.encrypt(input.key,diversifiedKey,Bytes.newArray(0, 16),
                SymmetricAlgorithm.AES_CBC_NoPadding)
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    final override fun deriveWrapped(input: DiversifyInput): ByteArray {
        try {
            return deriveKey(4, input.diversifier,input.wrapKey)
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }

    final override fun deriveKeySet(input: KeySet): Keys {
        try {
            KeyLog.fetch(label,"-- Fetch ENC Key for Input --")
            // The diversifier is applied to slot 3 with inputKey and then with outputKey, and to
            // slot 2 the same way; Keys receives them in the order encKey, macKey, encInputKey,
            // macInputKey, not in the order computed.
            val encKey = deriveKey(3, input.diversifier, input.inputKey)
            KeyLog.fetch(label,"-- Fetch ENC Key for Output --")
            val encInputKey = deriveKey(3, input.diversifier, input.outputKey)
            KeyLog.fetch(label,"-- Fetch MAC Key for Input --")
            val macKey = deriveKey(2, input.diversifier, input.inputKey)
            KeyLog.fetch(label,"-- Fetch MAC Key for Output --")
            val macInputKey = deriveKey(2,input.diversifier, input.outputKey)
            return Keys(encKey,macKey,encInputKey,macInputKey)
        } catch (ex: Exception) {
            throw RuntimeException(ex.message, ex)
        }
    }


    private fun deriveKey(keyType: Int, diversifier: ByteArray?, wrapKey: ByteArray?): ByteArray {
        val mk: ByteArray = keys[keyType]?:run {
            throw RuntimeException("Key $keyType not found")
        }
        var uk: ByteArray = mk
        KeyLog.detail(label, "MK: ${mk.size} bytes")
        diversifier?.also {
            // apply diversifier
            val diversifiedKey = AESHelper.encrypt(
                diversifier,
                mk,
                Bytes.newArray(0, 16),
                SymmetricAlgorithm.AES_CBC_NoPadding
            )

            // A null result from encrypt leaves uk as the master key, and derivation continues
            // with it.
            if (diversifiedKey != null) uk = diversifiedKey
        }
        KeyLog.detail(label, "MK Diversifier: ${Hex.fromBytes(diversifier)}")
        KeyLog.detail(label, "MK -> UK: ${uk.size} bytes")

        var skey = uk

        wrapKey?.also {
            // apply wrap key
            val wrappedKey = AESHelper.encrypt(
                wrapKey,
                uk,
                Bytes.newArray(0, 16),
                SymmetricAlgorithm.AES_CBC_NoPadding
            )
            // The same rule applies here: with no wrap key or with a null result, the intermediate
            // key is returned.
            if (wrappedKey != null) skey = wrappedKey
        }
        KeyLog.detail(label, "SK Diversifier: ${Hex.fromBytes(wrapKey)}")
        KeyLog.detail(label, "UK -> SK: ${skey.size} bytes")
        return skey
    }

}
