package com.sylatix.jose.jwe.exception;

/**
 * Wrapping or unwrapping the content encryption key failed.
 */
public class CEKCryptoException extends CryptoException {

    public CEKCryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
