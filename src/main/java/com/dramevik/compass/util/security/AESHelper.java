/*
 * Wraps the JCA for symmetric encryption and key derivation. encrypt and decrypt build a cipher
 * through getAESEncryptCipher or getAESDecryptCipher from the raw key, the IV and a
 * SymmetricAlgorithm that supplies the algorithm name, mode and Cipher. They then run doFinal over
 * the whole message in one step. generateIv and generateKey produce random material, and the two
 * hashKey methods derive key bytes from a string, either by a single digest or by password-based
 * derivation with a salt.
 */
package com.dramevik.compass.util.security;

import com.dramevik.compass.util.security.algo.CryptoLength;
import com.dramevik.compass.util.security.algo.HashAlgorithm;
import com.dramevik.compass.util.security.algo.SymmetricAlgorithm;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    /**
     * The key length must suit the algorithm and, outside ECB, iv must match the block size;
     * padding or block-length failures surface as BadPaddingException or IllegalBlockSizeException
     * from doFinal.
     */
    public static byte[] decrypt(byte[] encodeMsg, byte[] key, byte[] iv, SymmetricAlgorithm symmetricAlgorithm) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encrypted = getAESDecryptCipher(key, iv, symmetricAlgorithm).doFinal(encodeMsg);
        return encrypted;
    }

    public static byte[] encrypt(byte[] inputMsg, byte[] key, byte[] iv, SymmetricAlgorithm symmetricAlgorithm) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encrypted = getAESEncryptCipher(key, iv, symmetricAlgorithm).doFinal(inputMsg);
        return encrypted;
    }

    /**
     * Fills ivLength bytes from SecureRandom, so each call gives a fresh unpredictable IV; AES
     * block modes such as CBC need 16 bytes.
     */
    public static byte[] generateIv(int ivLength) {
        SecureRandom r = new SecureRandom();
        byte[] iv = new byte[ivLength];
        r.nextBytes(iv);
        return iv;
    }


    /**
     * Generate a new random secret key.
     *
     * @return a secret key
     * @throws NoSuchAlgorithmException if AES algorithm is not supported
     */
    public static SecretKey generateKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        SecretKey secretKey = keyGen.generateKey();
        return secretKey;
    }

    /**
     * Get an AES decrypting cipher for the given secret key and the initilaization vector.
     *
     * @param key secret key
     * @param iv  initialization vector
     * @return an AES cipher ready for decrypting
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     */
    public static Cipher getAESDecryptCipher(byte[] key, byte[] iv, SymmetricAlgorithm symmetricAlgorithm) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key, symmetricAlgorithm.getAlgorithm());

        // Get the cipher
        Cipher cipher = symmetricAlgorithm.getCipher();
        // The mode must equal "ECB" exactly for this branch, which takes no IV and ignores iv; any
        // other mode reaches the IvParameterSpec branch, which needs a non-null iv.
        if (symmetricAlgorithm.getMode().equals("ECB")) {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher;
        } else {
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            return cipher;
        }
    }

    /**
     * @param key           A hashed key
     * @param iv            Initialization vector
     * @param symmetricAlgorithm AES algorithm
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws NoSuchPaddingException
     */
    public static Cipher getAESEncryptCipher(byte[] key, byte[] iv, SymmetricAlgorithm symmetricAlgorithm) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        // Same setup as getAESDecryptCipher but in encrypt mode, so a message encrypted here
        // decrypts there only with the same key, iv and algorithm.
        SecretKeySpec skeySpec = new SecretKeySpec(key, symmetricAlgorithm.getAlgorithm());

        // Get the cipher
        Cipher cipher = symmetricAlgorithm.getCipher();
        if (symmetricAlgorithm.getMode().equals("ECB")) {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher;
        } else {
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            return cipher;
        }
    }

    public static byte[] hashKey(String value, CryptoLength length) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // "SHA" names SHA-1 in the JCA, whose 20-byte digest is cut to its first length.toBytes()
        // bytes; SecretKeySpec throws IllegalArgumentException if that count exceeds 20, and
        // getEncoded returns the kept bytes.
        MessageDigest digest = MessageDigest.getInstance("SHA");
        // Encoding value as UTF-8 keeps the derived key independent of the platform charset.
        digest.update(value.getBytes("UTF-8"));
        SecretKey key = new SecretKeySpec(digest.digest(), 0, length.toBytes(), "AES");
        byte[] keyBytes = key.getEncoded();
        return keyBytes;
    }

    /**
     * Runs the factory named by algorithm over value and salt with its iteration count, asking for
     * length.toBit() bits; the same inputs yield the same bytes, so the salt must be kept to
     * derive the key again.
     */
    public static byte[] hashKey(String value, byte[] salt, CryptoLength length, HashAlgorithm algorithm) throws NoSuchAlgorithmException, InvalidKeySpecException {
        SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm.getAlgorithm());
        PBEKeySpec spec = new PBEKeySpec(value.toCharArray(), salt, algorithm.getIterationCount(), length.toBit());
        SecretKey secret = factory.generateSecret(spec);
        return secret.getEncoded();
    }
}
