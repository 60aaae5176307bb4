package com.sylatix.jose.jwe.exception;

/**
 * The "enc" value is empty or names a content encryption algorithm that is not supported.
 */
public class ContentEncryptionAlgorithmNotSupportedException extends JWEException {

    public ContentEncryptionAlgorithmNotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
