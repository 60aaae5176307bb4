package com.sylatix.jose.jwe.serializer;

/**
 * The three JWE serializations: general JSON, flattened JSON and compact.
 */
public enum SerializationType {
    JWE_JSON,
    JWE_FLATTENED,
    JWE_COMPACT
}
