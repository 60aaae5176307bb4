package o

import java.security.KeyPair
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException

/**
 * Callback interface through which a consumer generates and persists a key pair.
 */
    interface KeyPairStorage {

        /**
         * It is a callback method where a consumer shall persist the key pair and then set the [isReady] flag to true.
         * @param keyPair - keyPair contains the public-private key pair.
         */
        fun storeKeyPair(keyPair: KeyPair)

        /**
         * It is a callback method where a consumer generates a keyPair.
         * @param algorithm - algorithm indicates the key algorithm.
         * @param parameters - parameters for the key generation.
         * @return the generated [KeyPair].
         */
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class, InvalidParameterSpecException::class)
        fun generateKeyPair(algorithm: String, parameters: String): KeyPair

        /**
         * The flag which needs to be set in storeKeyPair method when the key pair is persisted.
         * @return true if the key pair has been stored.
         */
        fun isReady() : Boolean

        fun clearKeyPair()
    }
