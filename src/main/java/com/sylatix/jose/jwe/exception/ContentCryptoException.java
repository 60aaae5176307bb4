package com.sylatix.jose.jwe.exception;

/**
 * Encrypting or decrypting the content failed, including a failed integrity check.
 */
public class ContentCryptoException extends CryptoException {

    public ContentCryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
