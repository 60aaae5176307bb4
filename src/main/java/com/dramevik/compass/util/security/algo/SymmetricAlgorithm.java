/*
 * Lists AES, DESede and DES cipher setups. Each constant's algorithm, mode and padding are joined
 * by getCipherFormat into a JCE transformation string. getCipher hands that string to
 * Cipher.getInstance, adding the provider when it is non-null, and getRecommendedKeySize gives a
 * key length for each algorithm.
 */
package com.dramevik.compass.util.security.algo;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public enum SymmetricAlgorithm {

    AES_ECB_NoPadding("AES", "ECB", "NoPadding"),
    AES_ECB_PKCS7Padding("AES", "ECB", "PKCS7Padding"),

    AES_CBC_PKCS7Padding("AES", "CBC", "PKCS7Padding"),
    AES_CBC_NoPadding("AES", "CBC", "NoPadding"),

    DESede_CBC_PKCS7Padding("DESede", "CBC", "PKCS7Padding"),
    DESede_CBC_NoPadding("DESede", "CBC", "NoPadding"),
    DESede_ECB_PKCS7Padding("DESede", "ECB", "PKCS7Padding"),
    DESede_ECB_NoPadding("DESede", "ECB", "NoPadding"),

    DES_ECB_NoPadding("DES", "ECB", "NoPadding");

    private String algorithm;
    private String mode;
    private String padding;
    private String provider;

    SymmetricAlgorithm(String algorithm, String mode, String padding) {
        this.algorithm = algorithm;
        this.mode = mode;
        this.padding = padding;
        this.provider = null;
    }

    public final String getAlgorithm() {
        return algorithm;
    }

    public final String getProvider() {
        return provider;
    }

    public final String getMode() {
        return mode;
    }

    public final String getPadding() {
        return padding;
    }

    /**
     * Every constant sets all three parts, so unlike the asymmetric enum there is no fallback; for
     * example, DESede_CBC_NoPadding gives "DESede/CBC/NoPadding".
     */
    public final String getCipherFormat() {
        return String.format("%s/%s/%s", algorithm, mode, padding);
    }

    public final Cipher getCipher()
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        if (provider != null) {
            return Cipher.getInstance(getCipherFormat(), provider);
        } else {
            return Cipher.getInstance(getCipherFormat());
        }
    }

    /**
     * Sizes are in bits and depend on the algorithm name alone, so mode and padding make no
     * difference: DES gives 56, DESede gives 168, and every AES constant falls through to 256.
     */
    public final int getRecommendedKeySize() {
        if ("DES".equals(algorithm)) {
            return 56;
        } else if ("DESede".equals(algorithm)) {
            return 168;
        }
        return 256;
    }
}
