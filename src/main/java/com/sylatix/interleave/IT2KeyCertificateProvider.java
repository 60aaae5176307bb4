package com.sylatix.interleave;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;

/**
 * Keeps the IT2 key pair in the Android Keystore and hands out its certificate, from which
 * DatabaseKeys derives the database passphrase. The pair is made on first use and kept afterwards,
 * so every call gives the same certificate.
 */
public final class IT2KeyCertificateProvider implements KeyMarker {
    public static final String KEYSTORE = "AndroidKeyStore";
    public static final String ALIAS = "it2_database_key";

    public final Certificate getOrCreateCertificate() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        if (!keyStore.containsAlias(ALIAS)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE);
            generator.initialize(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build());
            generator.generateKeyPair();
        }
        return keyStore.getCertificate(ALIAS);
    }
}
