/*
 * Direct key management named "dir": the management key's own encoded bytes become the content
 * encryption key.
 */
package o;

import java.security.Key;

import org.jose4j.jca.ProviderContext;
import org.jose4j.keys.KeyPersuasion;
import org.jose4j.lang.InvalidKeyException;

/* Direct Key Management */
public final class DirectKeyManagementAlgorithm extends KeyManagementAlgorithmBase implements KeyManagementAlgorithm {

    public DirectKeyManagementAlgorithm() {
        setAlgorithmName("dir");
        KeyPersuasion keyPersuasion = KeyPersuasion.SYMMETRIC;
    }

    @Override
    public getIconTint manageForEncrypt(Key managementKey, getIconSize cekDescriptor, Headers headers, byte[] specifiedCek, ProviderContext providerContext) throws InvalidKeyException {
        String alg = getName();

        if (specifiedCek != null) {
            throw new InvalidKeyException("An explicit content encryption key cannot be used with " + alg);
        }

        byte[] cekBytes = managementKey.getEncoded();
        return new getIconTint(cekBytes, onPressedChanged.RemoteActionCompatParcelizer);
    }

    @Override
    public boolean isRequiresNoKey() {
        return true;
    }

    /**
     * Rejects a null key and, when the key exposes encoded bytes, requires their length to equal
     * the length reported by enc; a key whose getEncoded returns null skips the length check.
     */
    @Override
    public void validateEncryptionKey(Key key, getIconGravity enc) throws InvalidKeyException {
        if (key == null) {
            throw new InvalidKeyException("The key must not be null.");
        }

        if (key.getEncoded() != null) {
            int keyLength = key.getEncoded().length;
            int cekLength = enc.HWType().RemoteActionCompatParcelizer;

            if (cekLength != keyLength) {
                throw new InvalidKeyException("Invalid key for " + getName() + " with " + enc.ReaderException() + ", expected a " + onPressedChanged.values(cekLength) + " bit key but a " + onPressedChanged.values(keyLength) + " bit key was provided.");
            }
        }
    }
}
