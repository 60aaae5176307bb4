/*
 * Takes a (token, key) pair of strings, decrypts the token with a Fernet instance built from the
 * key, reads the plaintext as UTF-8 text and returns that text Base64-decoded.
 */
package com.sylatix.interleave;

import com.sylatix.core.data.encryption.Fernet;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;

/**
 * Decrypts the first value of a pair with the Fernet key held in the second.
 */
public final class FernetDecryptFunction implements Function {
    public static final FernetDecryptFunction INSTANCE = new FernetDecryptFunction();

    @Override
    public final Object apply(Object input) {
        Pair tokens = (Pair) input;
        String b64DecryptString;
        String first = (String) tokens.component1();
        String second = (String) tokens.component2();
        // UTF-8 is fixed so the result does not depend on the platform default charset.
        b64DecryptString = new String(new Fernet(second).decrypt(first), java.nio.charset.StandardCharsets.UTF_8);
        return com.sylatix.core.extensions.Base64Helper.INSTANCE.b64Decode(b64DecryptString);
    }
}
