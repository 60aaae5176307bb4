/*
 * Maps each supported key-encryption algorithm to its exact header string and turns a header
 * string back into a constant. Lookup scans values() in declaration order with case-sensitive
 * equals, so "dir" resolves to DIR but "DIR" does not.
 */
package com.sylatix.jose.jwe.cek;

import com.sylatix.jose.jwe.exception.KeyEncryptionAlgorithmNotSupportedException;

public enum KeyEncryptionAlgorithm {
    PBES2_HS256_A128KW("PBES2-HS256+A128KW"),
    PBES2_HS384_A192KW("PBES2-HS384+A192KW"),
    PBES2_HS512_A256KW("PBES2-HS512+A256KW"),
    ECDH_ES_A128KW("ECDH-ES+A128KW"),
    ECDH_ES_A192KW("ECDH-ES+A192KW"),
    ECDH_ES_A256KW("ECDH-ES+A256KW"),
    ECDH_ES("ECDH-ES"),
    A128GCMKW("A128GCMKW"),
    A192GCMKW("A192GCMKW"),
    A256GCMKW("A256GCMKW"),
    A128KW("A128KW"),
    A192KW("A192KW"),
    A256KW("A256KW"),
    RSA_OAEP("RSA-OAEP"),
    RSA_OAEP_256("RSA-OAEP-256"),
    RSA1_5("RSA1_5"),
    DIR("dir");

    private static final String EXCEPTION_ALGORITHM_NOT_SUPPORTED = " algorithm is not supported.";
    private static final String EXCEPTION_NULL_OR_EMPTY_VALUE = "Null or empty value is not supported.";

    /**
     * Header string for the constant, set once by the constructor and compared by
     * getKeyEncryptionAlgorithmFor.
     */
    private String algorithm;

    KeyEncryptionAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }

    /**
     * Null and empty input are rejected before the scan, with no cause attached. Any other
     * unmatched string, such as "RSA-OAEP-384", fails only after every constant is tried, with an
     * IllegalArgumentException as cause and the input at the start of the message.
     */
    public static KeyEncryptionAlgorithm getKeyEncryptionAlgorithmFor(String algorithm) {
        if (algorithm == null || algorithm.isEmpty())
            throw new KeyEncryptionAlgorithmNotSupportedException(EXCEPTION_NULL_OR_EMPTY_VALUE, null);

        for (KeyEncryptionAlgorithm enumAlg : KeyEncryptionAlgorithm.values()) {
            if (enumAlg.getAlgorithm().equals(algorithm)) {
                return enumAlg;
            }
        }
        throw new KeyEncryptionAlgorithmNotSupportedException(algorithm+EXCEPTION_ALGORITHM_NOT_SUPPORTED, new IllegalArgumentException());
    }

}
