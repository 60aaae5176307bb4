/*
 * Returns the certificate of an RSA key pair kept in the Android Keystore under the alias
 * metric_sdk_key, and generates the pair on first use. Later calls find the alias and only read
 * the certificate, so the key is created once per keystore.
 */
package com.sylatix.metric;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import o.zzfr;

public final class MetricKeyCertificateProvider implements MetricMarker {
    public final Certificate getOrCreateCertificate() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore is opened by loading with null parameters, because it has no file
        // or password to supply.
        keyStore.load((KeyStore.LoadStoreParameter) null);
        if (!keyStore.containsAlias("metric_sdk_key")) {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            // The digests, paddings, 2048-bit size and ECB block mode set here limit which
            // signature and cipher transformations the key accepts later, so a change here must
            // match the code that uses the key.
            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder("metric_sdk_key", 7).setDigests(new String[]{"SHA-256", "SHA-512"}).setSignaturePaddings(new String[]{"PKCS1"}).setEncryptionPaddings(new String[]{"OAEPPadding"}).setKeySize(2048).setBlockModes(new String[]{"ECB"}).build());
            // generateKeyPair stores the pair in the keystore under the alias, so the returned
            // object is not needed.
            keyPairGenerator.generateKeyPair();
        }
        zzfr.valueOf(keyStore, "");
        Certificate certificate = keyStore.getCertificate("metric_sdk_key");
        zzfr.valueOf(certificate, "");
        return certificate;
    }
}
