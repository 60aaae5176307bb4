/*
 * Maps each constant to a standard JCA signature algorithm name; the only constant maps to
 * SHA256withRSA.
 */
package com.dramevik.compass.util.security.algo;

public enum SignatureAlgorithm {

    SHA256_RSA("SHA256withRSA");

    private String algorithm;

    SignatureAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    final public String getAlgorithm() {
        return algorithm;
    }
}
