/*
 * Holds a Signature for a cryptographic operation. The one public constructor takes only a
 * Signature, so the cipher, MAC, key and key agreement fields are always null, and only the
 * signature field can be read from outside.
 */
package o;

import java.security.Key;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;

public final class CryptoObject {
    private final Cipher cipher;
    private final Key key;
    private final KeyAgreement keyAgreement;
    private final Mac mac;
    public final Signature signature;

    public CryptoObject(Signature signature) {
        this(signature, null, null, null, null);
    }

    private CryptoObject(Signature signature, Cipher cipher, Mac mac, Key key, KeyAgreement keyAgreement) {
        this.signature = signature;
        this.cipher = cipher;
        this.mac = mac;
        this.key = key;
        this.keyAgreement = keyAgreement;
    }
}
