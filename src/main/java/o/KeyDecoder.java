/*
 * Declares how keys are unwrapped for a JWE key-encryption algorithm into KeyData, and how a byte
 * array is decoded with string headers into an object.
 */
package o;

import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Map;

public interface KeyDecoder {
	KeyData unwrap(Object key, KeyEncryptionAlgorithm keyEncryptionAlgorithm)
			throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidParameterSpecException;
	Object decode(byte[] data, Map<String, String> headers);
}
