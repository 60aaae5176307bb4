package com.sylatix.jose.jwe.exception;

/**
 * A key that the operation needs was not given.
 */
public class KeyNotFoundException extends JWEException {

    public KeyNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
