/*
 * androidx.security's MasterKeys (the AES-256-GCM master key kept in the Android key store) under
 * the name the SDKs call: values is the key spec, ReaderException creates or finds the key and
 * returns its alias.
 */
package o;

import android.security.keystore.KeyGenParameterSpec;

import androidx.security.crypto.MasterKeys;

public final class getTransitionProperties {
    public static final KeyGenParameterSpec values = MasterKeys.AES256_GCM_SPEC;

    private getTransitionProperties() {
    }

    public static String ReaderException(KeyGenParameterSpec spec) throws java.security.GeneralSecurityException, java.io.IOException {
        return MasterKeys.getOrCreate(spec);
    }
}
