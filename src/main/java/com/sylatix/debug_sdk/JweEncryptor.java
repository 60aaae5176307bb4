package com.sylatix.debug_sdk;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import shared.JweHeaders;
import shared.JweMessage;
import o.NullChecks;
import shared.TextCodec;

import org.jose4j.lang.JoseException;

/**
 * Builds compact JWE strings for a certificate's public key. Each call creates its own message, so
 * no key or header state is shared between calls.
 */
public abstract class JweEncryptor {
    /**
     * Null certificate or payload throws NullPointerException before any encryption work. Headers
     * are always RSA-OAEP-256 for the key and A256GCM for the content.
     */
    public static String encrypt(X509Certificate x509Certificate, String str) throws IOException, JoseException {
        if (x509Certificate == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("certificate")), NullChecks.class.getName());
        }
        if (str == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("payloadData")), NullChecks.class.getName());
        }
        JweMessage message = new JweMessage();
        PublicKey publicKey = x509Certificate.getPublicKey();
        Key currentKey = message.key;
        if (publicKey != null && currentKey != null) {
            publicKey.equals(currentKey);
        }
        message.key = publicKey;
        message.plaintext = TextCodec.encode(str, message.encoding);
        // Each header change clears the cached header encodings.
        JweHeaders headers = message.headers;
        headers.headerMap.put("alg", "RSA-OAEP-256");
        headers.cachedJson = null;
        headers.cachedEncoding = null;
        JweHeaders headers1 = message.headers;
        headers1.headerMap.put("enc", "A256GCM");
        headers1.cachedJson = null;
        headers1.cachedEncoding = null;
        // The compact form has five dot-separated Base64url parts.
        String serialized = message.toCompactSerialization();
        NullChecks.checkExpressionNotNull(serialized, "");
        return serialized;
    }
}
