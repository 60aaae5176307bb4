/*
 * Pairs a JCE key-derivation algorithm name with the iteration count to run it with; the single
 * constant pairs PBKDF2WithHmacSHA1 with 100 iterations.
 */
package com.dramevik.compass.util.security.algo;

public enum HashAlgorithm {

    PBKDF2_HMAC_SHA1_100("PBKDF2WithHmacSHA1", 100);

    private String algorithm;
    private int iterationCount;

    HashAlgorithm(String algorithm, int iterationCount) {
        this.algorithm = algorithm;
        this.iterationCount = iterationCount;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }

    public final int getIterationCount() {
        return this.iterationCount;
    }
}
