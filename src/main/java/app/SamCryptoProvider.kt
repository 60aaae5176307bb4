package app

import com.dramevik.compass.cryptography.ICryptographyProvider
import o.SamCrypto

/**
 * Hands the card SDK's key requests to the SAM: the key reference's first byte selects the SAM's
 * master key, the master key diversifier is the card key derivation data.
 */
class SamCryptoProvider(private val samCrypto: SamCrypto) : ICryptographyProvider {

    override fun getSessionKeys(
        keyReference: ByteArray,
        masterKeyDiversifier: ByteArray,
        inputDerivation: ByteArray,
        outputDerivation: ByteArray
    ): ICryptographyProvider.SessionKeySet {
        val keys = samCrypto.sessionKeys(
            SamCrypto.SessionKeysRequestDataObject(keyReference[0], masterKeyDiversifier, inputDerivation, outputDerivation)
        )
        return ICryptographyProvider.SessionKeySet(keys.inputEncKey, keys.inputMacKey, keys.outputEncKey, keys.outputMacKey)
    }

    override fun getPurseKey(keyReference: ByteArray, masterKeyDiversifier: ByteArray, purseDiversifierData: ByteArray): ByteArray =
        samCrypto.purseKey(SamCrypto.PurseKeyRequestDataObject(keyReference[0], masterKeyDiversifier, purseDiversifierData))

    override fun getAuthenticationToken(keyReference: ByteArray, masterKeyDiversifier: ByteArray, diversifierData: ByteArray): ByteArray =
        samCrypto.authenticate(SamCrypto.AuthenticationRequestDataObject(keyReference[0], masterKeyDiversifier, diversifierData))
}
