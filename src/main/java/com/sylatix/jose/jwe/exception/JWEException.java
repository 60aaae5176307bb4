package com.sylatix.jose.jwe.exception;

/**
 * Base of the unchecked errors raised while building, parsing, encrypting or decrypting a JWE.
 */
public class JWEException extends RuntimeException {

    public JWEException(String message) {
        super(message);
    }

    public JWEException(String message, Throwable cause) {
        super(message, cause);
    }
}
