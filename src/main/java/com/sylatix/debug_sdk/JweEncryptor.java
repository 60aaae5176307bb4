/*
 * Encrypts a string payload for the holder of an X.509 certificate using jose4j JSON Web
 * Encryption. The certificate's public key wraps the content key with RSA-OAEP-256, and the
 * content is encrypted with A256GCM. The result is returned in compact serialization.
 */
package com.sylatix.debug_sdk;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import org.jose4j.jwe.JsonWebEncryption;
import o.NullChecks;

import org.jose4j.lang.JoseException;

public abstract class JweEncryptor {
    public static String encrypt(X509Certificate x509Certificate, String str) throws IOException, JoseException {
        if (x509Certificate == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("certificate")), NullChecks.class.getName());
        }
        if (str == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("payloadData")), NullChecks.class.getName());
        }
        JsonWebEncryption message = new JsonWebEncryption();
        PublicKey publicKey = x509Certificate.getPublicKey();
        Key currentKey = message.getKey();
        if (publicKey != null && currentKey != null) {
            publicKey.equals(currentKey);
        }
        message.setKey(publicKey);
        message.setPlaintext(str);
        message.setAlgorithmHeaderValue("RSA-OAEP-256");
        message.setEncryptionMethodHeaderParameter("A256GCM");
        // The compact form is five Base64URL parts joined by dots: header, encrypted key, IV,
        // ciphertext and authentication tag.
        String serialized = message.getCompactSerialization();
        NullChecks.checkExpressionNotNull(serialized, "");
        return serialized;
    }
}
