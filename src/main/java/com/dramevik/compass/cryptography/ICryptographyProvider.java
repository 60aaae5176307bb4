package com.dramevik.compass.cryptography;

import com.sylatix.compass.sam.sdk.NoSeException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Cryptographic interface providing the keys and tokens used for card operations.
 */
public interface ICryptographyProvider {

	/**
	 * Get keys for Secure Messaging
     * @param keyReference : Key reference
     * @param masterKeyDiversifier : Master key diversifier
	 * @param inputDerivation Derivation data
	 * @param outputDerivation Derivation data
	 * @return SessionKeySet of input enc key, input mac key, output enc key and output mac key
	 */
    SessionKeySet getSessionKeys(byte[] keyReference, byte[] masterKeyDiversifier, byte[] inputDerivation, byte[] outputDerivation) throws NoSeException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, ExecutionException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	/**
	 * Get purse key
     * @param keyReference : Key reference
     * @param masterKeyDiversifier : Master key diversifier
	 * @param purseDiversifierData Purse diversification data
	 * @return Purse key
	 */
    byte[] getPurseKey(byte[] keyReference, byte[] masterKeyDiversifier, byte[] purseDiversifierData) throws NoSeException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, ExecutionException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	/**
	 * Generate Authentication Token from Diversifier Data
     * @param keyReference : Key reference to identify which key is use
     * @param masterKeyDiversifier : Master key diversifier
	 * @param diversifierData Data used to generate an Auth Token
	 * @return Auth Token
	 */
    byte[] getAuthenticationToken(byte[] keyReference, byte[] masterKeyDiversifier, byte[] diversifierData) throws NoSeException, InterruptedException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, ExecutionException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	/**
	 * Data Object used to store output data from getSessionKeys
	 */
	class SessionKeySet {
		/**
		 * Arrays are kept and returned as given, with no copying, so a change by any holder shows
		 * through.
		 */
		private final byte[] inputEncKey;
		private final byte[] inputMacKey;
		private final byte[] outputEncKey;
		private final byte[] outputMacKey;

		/**
		 * Argument order is input encryption, input MAC, output encryption, output MAC.
		 * CryptographyProvider uses the input keys on commands and the output keys on responses.
		 */
		public SessionKeySet(byte[] i_enc, byte[] i_mac, byte[] o_enc, byte[] o_mac) {
			inputEncKey = i_enc;
			inputMacKey = i_mac;
			outputEncKey = o_enc;
			outputMacKey = o_mac;
		}

		/**
		 * Encrypts command data.
		 */
		public byte[] getInputEncKey() {
			return inputEncKey;
		}

		/**
		 * MACs commands.
		 */
		public byte[] getInputMacKey() {
			return inputMacKey;
		}

		/**
		 * Decrypts response data.
		 */
		public byte[] getOutputEncKey() {
			return outputEncKey;
		}

		/**
		 * Checks response MACs.
		 */
		public byte[] getOutputMacKey() {
			return outputMacKey;
		}
	}
}
