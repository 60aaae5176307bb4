package o

/**
 * SAM crypto API.
 *
 * Each request carries at least two input arguments:
 * - masterKey: a one byte long master key selector
 * - cardKeyDerivationData: data in a byte array to be used for card key derivation.
 */
interface SamCrypto {
    /**
     * Authenticates over the input data and the card key derivation data.
     * @param request the request object, containing all input parameters
     * @return the first 8 bytes of the SAM response.
     */
    fun authenticate(request: AuthenticationRequestDataObject): ByteArray

    /**
     * Derives the session keys from the card key derivation data and the input and output derivation data.
     * @param request: the request object, containing all input parameters
     * @return the session keys, containing the input and output encryption keys and the input and output
     * MAC keys. Each key is 16 bytes long.
     */
    fun sessionKeys(request: SessionKeysRequestDataObject): SessionKeySet

    /**
     * Derives the purse key from cardKeyDerivationData and sessionKeyDerivationData.
     * @param request: the request object, containing all input parameters
     * @return the derived key. The key is 16 bytes long.
     */
    fun purseKey(request: PurseKeyRequestDataObject): ByteArray

    /**
     * Input parameters for the crypto operation authenticate
     * @property masterKey: a one byte long master key selector
     * @property cardKeyDerivationData: data in a byte array to be used for card key derivation.
     * @property input: the data to authenticate.
     */
    data class AuthenticationRequestDataObject(
        val masterKey: Byte,
        val cardKeyDerivationData: ByteArray,
        val input: ByteArray
    )

    /**
     * Input parameters for the crypto operation session keys
     * @property masterKey: a one byte long master key selector
     * @property cardKeyDerivationData: data in a byte array to be used for card key derivation.
     * @property inputDerivationData: used for derivation of the input keys.
     * @property outputDerivationData: used for derivation of the output keys.
     */
    data class SessionKeysRequestDataObject(
        val masterKey: Byte,
        val cardKeyDerivationData: ByteArray,
        val inputDerivationData: ByteArray,
        val outputDerivationData: ByteArray
    )

    /**
     * Input parameters for the crypto operation purse key
     * @property masterKey: a one byte long master key selector
     * @property cardKeyDerivationData: data in a byte array to be used for card key derivation.
     * @property sessionKeyDerivationData: is used for session key derivation.
     */
    data class PurseKeyRequestDataObject(
        val masterKey: Byte,
        val cardKeyDerivationData: ByteArray,
        val sessionKeyDerivationData: ByteArray
    )

    /**
     * Session keys
     * @property inputEncKey input encryption key
     * @property inputMacKey input MAC key
     * @property outputEncKey output encryption key
     * @property outputMacKey output MAC key
     */
    data class SessionKeySet(
        val inputEncKey: ByteArray,
        val inputMacKey: ByteArray,
        val outputEncKey: ByteArray,
        val outputMacKey: ByteArray
    )
}
