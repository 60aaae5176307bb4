/*
 * Names the RSA cipher setups the program can build. Each constant holds an algorithm, a mode and
 * a padding, and getCipherFormat joins them into a JCE transformation string. getCipher passes
 * that string to Cipher.getInstance, adding the provider when one is set.
 */
package com.dramevik.compass.util.security.algo;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public enum AsymmetricAlgorithm {

    /**
     * With mode and padding null, the transformation is the bare "RSA", so the provider's own
     * defaults decide mode and padding.
     */
    RSA("RSA", null, null),
    RSA_ECB_OAEPWithSHA256("RSA", "ECB", "OAEPWithSHA-256AndMGF1Padding"),
    RSA_ECB_PKCS1Padding("RSA", "ECB", "PKCS1Padding");

    private final String algorithm;
    private String mode;
    private String padding;
    private String provider;

    AsymmetricAlgorithm(String algorithm, String mode, String padding) {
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

    public final String getCipherFormat() {
        // Both parts must be non-null for the three-part form; for example, RSA_ECB_PKCS1Padding
        // gives "RSA/ECB/PKCS1Padding", while RSA falls to the else branch and gives "RSA".
        if (mode != null & padding != null) {
            return String.format("%s/%s/%s", algorithm, mode, padding);
        } else {
            return algorithm;
        }
    }

    public final Cipher getCipher()
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        if (provider != null) {
            return Cipher.getInstance(getCipherFormat(), provider);
        } else {
            return Cipher.getInstance(getCipherFormat());
        }
    }

    public final int getRecommendedKeySize() {
        return 2048;
    }
}
