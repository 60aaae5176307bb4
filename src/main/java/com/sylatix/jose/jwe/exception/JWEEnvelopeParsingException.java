package com.sylatix.jose.jwe.exception;

/**
 * A JWE envelope is not well formed for the serialization asked for.
 */
public class JWEEnvelopeParsingException extends JWEException {

    public JWEEnvelopeParsingException(String message) {
        super(message);
    }

    public JWEEnvelopeParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
