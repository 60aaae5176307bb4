package com.sylatix.jose.jwe.exception;

/**
 * A cryptographic primitive failed; the JCA exception is kept as the cause.
 */
public class CryptoException extends JWEException {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
