/*
 * Turns content-encryption header strings such as "A256GCM" into enum constants by a
 * case-sensitive linear scan, and gives each constant's string back through getAlgorithm.
 */
package com.sylatix.jose.jwe.content;

import com.sylatix.jose.jwe.exception.ContentEncryptionAlgorithmNotSupportedException;

public enum ContentEncryptionAlgorithm {
    A128CBC_HS256("A128CBC-HS256"),
    A192CBC_HS384("A192CBC-HS384"),
    A256CBC_HS512("A256CBC-HS512"),
    A128GCM("A128GCM"),
    A192GCM("A192GCM"),
    A256GCM("A256GCM");

    private static final String EXCEPTION_ALGORITHM_NOT_SUPPORTED = " algorithm is not supported.";
    private static final String EXCEPTION_NULL_OR_EMPTY_VALUE = "Null or empty value is not supported.";

    private String algorithm;

    ContentEncryptionAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public final String getAlgorithm() {
        return this.algorithm;
    }

    /**
     * Fails in two ways. Null or empty input raises the exception without a cause. A string that
     * matches no constant, for example "a128gcm" in lower case, raises it with an
     * IllegalArgumentException cause and a message that starts with the input.
     */
    public static ContentEncryptionAlgorithm getContentEncryptionAlgorithmFor(String algorithm) {
        if (algorithm == null || algorithm.isEmpty())
            throw new ContentEncryptionAlgorithmNotSupportedException(EXCEPTION_NULL_OR_EMPTY_VALUE, null);

        for (ContentEncryptionAlgorithm enumAlg : ContentEncryptionAlgorithm.values()) {
            if (enumAlg.getAlgorithm().equals(algorithm)) {
                return enumAlg;
            }
        }
        throw new ContentEncryptionAlgorithmNotSupportedException(algorithm+EXCEPTION_ALGORITHM_NOT_SUPPORTED, new IllegalArgumentException());
    }

}
