/*
 * Encrypts and authenticates content with AES in CBC mode plus an HMAC tag, for the three
 * A*CBC-HS* content algorithms. getParameters turns the algorithm into key sizes and JCA names.
 * The single content key holds a MAC half followed by an encryption half: newContentKey builds it
 * and DerivedKeys splits it. seal encrypts under a fresh IV and then tags the header bytes, IV and
 * ciphertext; decrypt recomputes that tag and decrypts only when it matches. All raw cipher and
 * MAC work goes through the PlatformCryptoOperations held in cipher.
 */
package o;

import com.sylatix.jose.jwe.content.ContentEncryptionAlgorithm;
import com.sylatix.jose.jwe.exception.ContentCryptoException;
import com.sylatix.jose.jwe.exception.ContentEncryptionAlgorithmNotSupportedException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbcHmacContentCrypto implements ContentCrypto {
    private PlatformCryptoOperations cipher;

    public AesCbcHmacContentCrypto() {
        this(new PlatformCryptoOperations());
    }

    // Splits the content key: the first part is the MAC key, the rest the encryption key.
    final class DerivedKeys {
        private AesCbcHmacContentCrypto owner;
        SecretKey encryptionKey = null;
        SecretKey macKey = null;

        /**
         * The byte argument is ignored; this overload only forwards to the two-argument
         * constructor.
         */
        DerivedKeys(SecretKey secretKey, AesCbcHmacParameters parameters, byte b) {
            this(secretKey, parameters);
        }

        private DerivedKeys(SecretKey secretKey, AesCbcHmacParameters parameters) {
            this.owner = AesCbcHmacContentCrypto.this;
            // Both sizes are in bits, so A128CBC-HS256 gives 16 MAC bytes then 16 AES bytes. The
            // encoded key must therefore hold at least 32 bytes, or arraycopy throws
            // IndexOutOfBoundsException.
            int macKeyLength = parameters.macKeySize / 8;
            int encryptionKeyLength = parameters.keySize / 8;
            byte[] macKeyBytes = new byte[macKeyLength];
            System.arraycopy(secretKey.getEncoded(), 0, macKeyBytes, 0, macKeyLength);
            byte[] encryptionKeyBytes = new byte[encryptionKeyLength];
            System.arraycopy(secretKey.getEncoded(), macKeyLength, encryptionKeyBytes, 0, encryptionKeyLength);
            this.encryptionKey = new SecretKeySpec(encryptionKeyBytes, parameters.keyAlgorithm);
            this.macKey = new SecretKeySpec(macKeyBytes, parameters.macKeyAlgorithm);
        }
    }

    private AesCbcHmacContentCrypto(PlatformCryptoOperations cipher) {
        this.cipher = cipher;
    }

    @Override
    public final Object newContentKey(ContentEncryptionAlgorithm contentEncryptionAlgorithm) {
        AesCbcHmacParameters parameters = getParameters(contentEncryptionAlgorithm);
        // Generates the two halves independently. The MAC half goes first in the combined key so
        // that DerivedKeys reads it from offset zero.
        SecretKey secretKey = (SecretKey) this.cipher.newSecretKey(parameters.macKeyAlgorithm, parameters.macKeySize);
        SecretKey secretKey2 = (SecretKey) this.cipher.newSecretKey(parameters.keyAlgorithm, parameters.keySize);
        byte[] encoded = secretKey.getEncoded();
        byte[] encoded2 = secretKey2.getEncoded();
        byte[] combined = new byte[encoded.length + encoded2.length];
        System.arraycopy(encoded, 0, combined, 0, encoded.length);
        System.arraycopy(encoded2, 0, combined, encoded.length, encoded2.length);
        // For A256CBC-HS512 this yields 32 + 32 = 64 bytes; the "AES" label covers both halves.
        return new SecretKeySpec(combined, "AES");
    }

    @Override
    public final CipherInput seal(byte[] plainText, AadInput header, ContentEncryptionAlgorithm contentEncryptionAlgorithm) {
        AesCbcHmacParameters parameters = getParameters(contentEncryptionAlgorithm);
        // Each call uses a new random 16-byte IV, one AES block. It travels back in CipherInput
        // because decrypt needs it.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        // Expects header.keyData.cek to be a SecretKey in the layout that newContentKey produces.
        DerivedKeys derivedKeys = new DerivedKeys((SecretKey) header.keyData.cek, parameters, (byte) 0);
        byte[] cipherText = this.cipher.encrypt(plainText, derivedKeys.encryptionKey, iv, parameters.transformation);
        // The MAC covers the ciphertext, not the plaintext. The header bytes (AadInput.bytes)
        // serves as the AAD.
        byte[] macInput = buildMacInput(header.bytes(), iv, cipherText);
        byte[] authTag = this.cipher.mac(macInput, derivedKeys.macKey, parameters.macAlgorithm);
        return new CipherInput(cipherText, authTag, iv);
    }

    @Override
    public final byte[] decrypt(CipherInput encrypted, AadInput header, ContentEncryptionAlgorithm contentEncryptionAlgorithm) {
        AesCbcHmacParameters parameters = getParameters(contentEncryptionAlgorithm);
        DerivedKeys derivedKeys = new DerivedKeys((SecretKey) header.keyData.cek, parameters, (byte) 0);
        byte[] iv = encrypted.iv();
        // Rebuilds the MAC input from the same header bytes that seal used, so any change to the
        // header, IV or ciphertext changes the tag.
        byte[] macInput = buildMacInput(header.bytes(), iv, encrypted.ciphertext());
        byte[] expectedTag = this.cipher.mac(macInput, derivedKeys.macKey, parameters.macAlgorithm);
        // MessageDigest.isEqual compares in time that does not depend on where the arrays first
        // differ. The ciphertext is decrypted only after the tag matches.
        if (MessageDigest.isEqual(expectedTag, encrypted.tag())) {
            return this.cipher.decrypt(encrypted.ciphertext(), derivedKeys.encryptionKey, iv, parameters.transformation);
        }
        throw new ContentCryptoException("Integrity check failed on received data.", null);
    }

    // MAC input: AAD || IV || ciphertext || AAD length in bits (64-bit big-endian).
    private static byte[] buildMacInput(byte[] aad, byte[] iv, byte[] cipherText) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        // The length is written in bits. A 20-byte AAD is written as 160, and with a 32-byte
        // ciphertext the whole input is 20 + 16 + 32 + 8 = 76 bytes.
        buffer.putLong(aad.length << 3);
        byte[] aadLength = buffer.array();
        byte[] macInput = new byte[aad.length + iv.length + cipherText.length + aadLength.length];
        System.arraycopy(aad, 0, macInput, 0, aad.length);
        System.arraycopy(iv, 0, macInput, aad.length, iv.length);
        System.arraycopy(cipherText, 0, macInput, aad.length + iv.length, cipherText.length);
        System.arraycopy(aadLength, 0, macInput, aad.length + iv.length + cipherText.length, aadLength.length);
        return macInput;
    }

    private static AesCbcHmacParameters getParameters(ContentEncryptionAlgorithm contentEncryptionAlgorithm) {
        AesCbcHmacParameters parameters = new AesCbcHmacParameters();
        // Any other algorithm, including null, is rejected before its name is parsed.
        if (!ContentEncryptionAlgorithm.A128CBC_HS256.equals(contentEncryptionAlgorithm) && !ContentEncryptionAlgorithm.A192CBC_HS384.equals(contentEncryptionAlgorithm) && !ContentEncryptionAlgorithm.A256CBC_HS512.equals(contentEncryptionAlgorithm)) {
            throw new ContentEncryptionAlgorithmNotSupportedException("This implemetation only supports A***CBC-HS*** algorithms.", new IllegalArgumentException());
        }
        String algorithm = contentEncryptionAlgorithm.getAlgorithm();
        // Splits the algorithm name on hyphens: "A192CBC-HS384" gives "A192CBC" for the cipher
        // fields and "HS384" for the MAC fields. A part that matches none of the branches leaves
        // those fields at their defaults.
        String[] split = algorithm.split("-");
        String str = split[0];
        if ("A128CBC".equalsIgnoreCase(str)) {
            parameters.keyAlgorithm = "AES";
            parameters.keySize = 128;
            parameters.transformation = "AES/CBC/PKCS7Padding";
        } else if ("A256CBC".equalsIgnoreCase(str)) {
            parameters.keyAlgorithm = "AES";
            parameters.keySize = 256;
            parameters.transformation = "AES/CBC/PKCS7Padding";
        } else if ("A192CBC".equalsIgnoreCase(str)) {
            parameters.keyAlgorithm = "AES";
            parameters.keySize = 192;
            parameters.transformation = "AES/CBC/PKCS7Padding";
        }
        if (split.length > 1) {
            String str2 = split[1];
            if ("HS256".equalsIgnoreCase(str2)) {
                parameters.macKeyAlgorithm = "HMacSHA256";
                // The MAC key size equals the AES key size of the paired cipher: 128 with HS256,
                // 256 with HS512 and 192 with HS384.
                parameters.macKeySize = 128;
                parameters.macAlgorithm = "HMacSHA256";
            } else if ("HS512".equalsIgnoreCase(str2)) {
                parameters.macKeyAlgorithm = "HMacSHA512";
                parameters.macKeySize = 256;
                parameters.macAlgorithm = "HMacSHA512";
            } else if ("HS384".equalsIgnoreCase(str2)) {
                parameters.macKeyAlgorithm = "HMacSHA384";
                parameters.macKeySize = 192;
                parameters.macAlgorithm = "HMacSHA384";
            }
        }
        return parameters;
    }
}
