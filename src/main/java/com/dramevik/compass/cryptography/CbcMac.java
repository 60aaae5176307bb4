package com.dramevik.compass.cryptography;

import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.security.AESHelper;
import com.dramevik.compass.util.security.algo.SymmetricAlgorithm;

import java.util.Arrays;

/**
 * Class used to generate CBC MAC from a key and a payload
 */
final class CbcMac {
	/**
	 * Compute CBC mac using AES key and payload
	 * @param key AES key
	 * @param data Payload, a multiple of 16 bytes
	 * @return first 8 bytes of the MAC
	 * @throws Exception thrown when payload size is not a multiple of 16 or key is not 16 bytes
	 */
	static byte[] compute(byte[] key, byte[] data) throws Exception {
		// Padding is the caller's job. A partial last block is rejected.
		if (data.length % 16 != 0) {
			throw new Exception("Data size incorrect");
		} else if (key.length != 16) {
			throw new Exception("Key should be 16 Bytes");
		}
		// Each block is XORed into the state and then encrypted alone, which equals CBC with a
		// zero IV. Empty data skips the loop and yields eight zero bytes.
		byte[] res = Bytes.newArray(0, 16);
		for (int blockIndex = 0; blockIndex < data.length; blockIndex += 16) {
			res = Bytes.xor(res, Arrays.copyOfRange(data, blockIndex, blockIndex + 16));
			res = AESHelper.encrypt(res, key, Bytes.newArray(0, 16), SymmetricAlgorithm.AES_CBC_NoPadding);
		}
		return Arrays.copyOfRange(res, 0, 8);
	}
}
