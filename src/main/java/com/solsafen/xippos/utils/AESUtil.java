/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The key is built from the
 * device ID and the caller's keyData, and the IV comes from DeviceInfoHelper.createIv. encrypt
 * returns ciphertext encoded by Base64Codec, or an empty string on any exception; decrypt decodes
 * with Base64Codec, decrypts, and lets failures propagate. A round trip needs the same last 12
 * characters of the device ID and the same last 8 of keyData on both sides, since both go into the
 * key.
 */
package com.solsafen.xippos.utils;

import android.app.Activity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import shared.Base64Codec;
import shared.DebugFlags;
import shared.DeviceInfoHelper;
import o.DeviceIdentifier;
import shared.StringHasher;

public enum AESUtil {
    /**
     * The lone semicolon gives the enum no constants, so AESUtil cannot be instantiated and only
     * holds static methods.
     */
    ;

    private static final String ENCRYPTION_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    public static String encrypt(String plainText, String keyData, Activity activity) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, makeKey(keyData, activity), makeIv());
            // getBytes() with no argument uses the platform default charset, as does decrypt's new
            // String(...), so both sides need the same default. PKCS5 padding turns even empty
            // input into a 16-byte block.
            return Base64Codec.encode(cipher.doFinal(plainText.getBytes()));
        } catch (Exception e) {
            // Any failure yields an empty result.
        }
        // Reached only after an exception, including a substring failure in buildKeyAES.
        return "";
    }

    public static String decrypt(String encrypted, String keyData, Activity activity) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are rebuilt from the same inputs encrypt used, so decryption works only when
        // those inputs match.
        cipher.init(Cipher.DECRYPT_MODE, makeKey(keyData, activity), makeIv());
        // The decoded bytes must be a multiple of 16, or doFinal throws IllegalBlockSizeException;
        // a wrong key usually ends in BadPaddingException.
        String decodeValue = new String(cipher.doFinal(Base64Codec.decode(encrypted)));
        return decodeValue;
    }

    static AlgorithmParameterSpec makeIv() {
        // encrypt and decrypt both take their IV from this one call.
        return DeviceInfoHelper.createIv(1);
    }

    static Key makeKey(String keyData, Activity activity) {
        try {
            // The UTF-8 bytes become the key, and AES accepts only 16, 24 or 32 bytes. For ASCII
            // text the first two parts give 12 + 8 = 20 bytes, so the hash part must add 4 or 12
            // bytes; any other total makes Cipher.init throw InvalidKeyException.
            byte[] keyBytes = buildKeyAES(keyData, activity).getBytes("UTF-8");
            return new SecretKeySpec(keyBytes, "AES");
        } catch (UnsupportedEncodingException e) {
            if (DebugFlags.DEBUG) e.printStackTrace();
        }
        return null;
    }

    // Key = last 12 chars of the device id + last 8 chars of keyData + hash of that device id part.
    private static String buildKeyAES(String keyData, Activity activity) {
        String deviceId = DeviceIdentifier.deviceId(activity);

        // Needs an ID of at least 12 characters; a shorter one makes substring throw
        // StringIndexOutOfBoundsException, which encrypt turns into an empty string and decrypt
        // passes on.
        deviceId = deviceId.substring(deviceId.length() - 12, deviceId.length());

        // keyData needs at least 8 characters, with the same failure path; for example,
        // "abcdefghij" yields "cdefghij".
        String securityKey = keyData.substring(keyData.length() - 8, keyData.length());

        // The hash is taken of the 12-character suffix, not of the full device ID.
        final String hashedDeviceId = StringHasher.hash(deviceId);
        return deviceId + securityKey + hashedDeviceId;
    }
}
