/*
 * Each call builds a new AES/CBC/PKCS5Padding Cipher from keyOf and the same IV from createIv(1).
 * Bytes from encrypt therefore come back from decrypt only with the same key text. The class keeps
 * no state and cannot be instantiated.
 */
package o;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import shared.DeviceInfoHelper;

/**
 * The licence store's cipher: AES/CBC/PKCS5Padding under a key derived from the validator key text
 * (the first 16 bytes of its SHA-256), with the point of sale's fixed IV (DeviceInfoHelper.createIv).
 */
public final class ValueCipher {

    private ValueCipher() {
    }

    public static byte[] encrypt(String key, byte[] raw) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), DeviceInfoHelper.createIv(1));
        // PKCS5 padding always adds 1 to 16 bytes, so 20 raw bytes encrypt to 32, and 16 bytes
        // also become 32.
        return cipher.doFinal(raw);
    }

    public static String decrypt(String key, byte[] encrypted) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), DeviceInfoHelper.createIv(1));
        // The plaintext is decoded as UTF-8, so a round trip keeps raw bytes only when they were
        // UTF-8 text.
        return new String(cipher.doFinal(encrypted), "UTF-8");
    }

    private static SecretKeySpec keyOf(String key) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] aesKey = new byte[16];
        // This keeps bytes 0 to 15 of the 32-byte SHA-256 digest, an AES-128 key.
        System.arraycopy(digest, 0, aesKey, 0, aesKey.length);
        return new SecretKeySpec(aesKey, "AES");
    }
}
