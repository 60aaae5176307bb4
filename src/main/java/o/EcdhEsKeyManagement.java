/*
 * JWE key management that combines an ECDH agreement with AES key wrapping. encryptKey first runs
 * the agreement against the recipient's key to obtain key bytes sized for the wrapper, then hands
 * those bytes, as an AES key, to the wrapper to wrap the caller's content key. The three nested
 * classes fix the algorithm identifier and the wrapper size for 128, 192 and 256-bit AES.
 */
package o;

import java.io.IOException;
import java.security.Key;
import java.security.interfaces.ECPublicKey;

import javax.crypto.spec.SecretKeySpec;

import org.jose4j.jca.ProviderContext;
import org.jose4j.keys.KeyPersuasion;
import org.jose4j.lang.InvalidKeyException;
import org.jose4j.lang.JoseException;

public class EcdhEsKeyManagement extends AlgorithmBase implements KeyManagement {

    private EcdhAgreement keyWrapper;
    private AesKeyWrapper keyEncrypter;
    private ContentKeyDescriptor aesKey;

    public EcdhEsKeyManagement(String jweAlgorithm, AesKeyWrapper keyEncrypter) {
        setAlgorithmIdentifier(jweAlgorithm);
        this.setJavaAlgorithm("N/A"  );
        KeyPersuasion persuasion = KeyPersuasion.ASYMMETRIC;
        this.keyEncrypter = keyEncrypter;
        this.keyWrapper = new EcdhAgreement("alg");
        // Descriptor for the intermediate AES key, sized to the wrapper's keyByteLength so the
        // agreement output matches what the wrapper expects.
        this.aesKey = new ContentKeyDescriptor(keyEncrypter.keyByteLength, "AES");
    }

   @Override
    public ContentKeys encryptKey(Key receiversKey, ContentKeyDescriptor contentEncryptionKey, JoseHeaders headers, byte[] cekIvVal, ProviderContext providerContext) throws IOException, JoseException {
        // The caller's content key is not used here; the agreement is asked for a key matching
        // aesKey, and its contentKey bytes become the wrapping key.
        ContentKeys encrypted = keyWrapper.encryptKey(receiversKey, aesKey, headers, null, providerContext);
        SecretKeySpec aesKeySpec = new SecretKeySpec(encrypted.contentKey, aesKey.algorithm);
        // When the caller supplies no value, random bytes as long as the content key are generated
        // and passed to the wrapper instead.
        if (cekIvVal == null)
        {
            cekIvVal = RandomBytes.generate(contentEncryptionKey.keyByteLength);
        }
        return keyEncrypter.wrapKey(aesKeySpec, contentEncryptionKey, cekIvVal, providerContext);
    }

    @Override
    public boolean isAvailable() {
        // The combined algorithm is usable only when both the agreement and the wrapping stage
        // are.
        return keyWrapper.isAvailable() && keyEncrypter.isAvailable();
    }

    @Override
    public void validateEncryptionKey(Key key, ContentAlgorithm contentAlgorithm) throws InvalidKeyException {
        // Accepts an EC public key or a key that XecKeys recognises as an XEC public key; any
        // other key is rejected before encryption starts.
        if (!(key instanceof ECPublicKey) && !  XecKeys.isXecPublicKey(key))
        {
            throw new InvalidKeyException("Encrypting with ECDH expects ECPublicKey or XECPublicKey but was given " + key);
        }
    }

    public static final class EcdhEsA128kw extends EcdhEsKeyManagement {
        public EcdhEsA128kw(){
            super("ECDH-ES+A128KW", new AesKeyWrapper.Aes128().configure());
        }
    }

    public static final class EcdhEsA192kw extends EcdhEsKeyManagement {
        public EcdhEsA192kw(){
            super("ECDH-ES+A192KW", new AesKeyWrapper.Aes192().configure());
        }
    }

    public static final class EcdhEsA256kw extends EcdhEsKeyManagement {
        public EcdhEsA256kw(){
            super("ECDH-ES+A256KW", new AesKeyWrapper.Aes256().configure());
        }
    }
}
