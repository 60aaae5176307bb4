/*
 * Defines a base for cryptographic operations in which every method throws
 * UnsupportedOperationException, so a subclass overrides only the operations it supports and
 * callers of any other get that exception.
 */
package core;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;

public abstract class CryptoOperations {
    /**
     * Encrypt and decrypt each throw on their own and neither calls the other, so a subclass that
     * supports both must override each of them.
     */
    public byte[] encrypt(byte[] data, Key key, byte[] iv, String transformation) {
        throw new UnsupportedOperationException("API is not supported.");
    }

    public byte[] decrypt(byte[] data, Key key, byte[] iv, String transformation) {
        throw new UnsupportedOperationException("API is not supported.");
    }

    public Key generateKey(String algorithm, int size) {
        throw new UnsupportedOperationException("API is not supported.");
    }

    public byte[] sign(byte[] data, Key key, String algorithm) {
        throw new UnsupportedOperationException("API is not supported.");
    }

    public ECPublicKey createEcPublicKey(BigInteger x, BigInteger y, String curveName) {
        throw new UnsupportedOperationException("API is not supported.");
    }

    public Key deriveKey(String algorithm, int size, Key baseKey, byte[] salt) {
        throw new UnsupportedOperationException("API is not supported.");
    }

    public Key agreeKey(ECPublicKey publicKey, ECPrivateKey privateKey) {
        throw new UnsupportedOperationException("API is not supported.");
    }

    /**
     * Unlike the other methods, this one declares checked exceptions for an unknown algorithm and
     * for bad key or parameter specs, so callers must handle them even though this base body
     * throws only the unchecked UnsupportedOperationException.
     */
    public KeyPair generateKeyPair(String algorithm, String curveName) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidParameterSpecException {
        throw new UnsupportedOperationException("API is not supported.");
    }
}
