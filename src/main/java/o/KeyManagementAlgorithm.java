/*
 * Contract for key management algorithms: produce the content key material for encryption, and
 * check that a key fits the chosen content encryption.
 */
package o;

import java.io.IOException;
import java.security.Key;

import org.jose4j.jca.ProviderContext;
import org.jose4j.lang.InvalidKeyException;
import org.jose4j.lang.JoseException;

public interface KeyManagementAlgorithm extends Algorithm {
    getIconTint manageForEncrypt(Key managementKey, getIconSize cekDescriptor, Headers headers, byte[] specifiedCek, ProviderContext providerContext) throws IOException, JoseException;
    /**
     * Throws InvalidKeyException when the key does not suit enc.
     */
    void validateEncryptionKey(Key key, getIconGravity enc) throws InvalidKeyException;
}
