package com.sylatix.jose.jwe.exception;

/**
 * The "alg" value is empty or names a key management algorithm that is not supported.
 */
public class KeyEncryptionAlgorithmNotSupportedException extends JWEException {

    public KeyEncryptionAlgorithmNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
