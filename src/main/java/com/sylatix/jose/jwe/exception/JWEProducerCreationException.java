package com.sylatix.jose.jwe.exception;

/**
 * A JWE producer or consumer could not be built from what it was given.
 */
public class JWEProducerCreationException extends JWEException {

    public JWEProducerCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
