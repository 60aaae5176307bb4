package com.dramevik.compass.cryptography;

import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.util.builder.ByteArrayBuilder;
import com.dramevik.compass.util.convertor.Hex;

import java.util.HashMap;

/**
 * Class to manage session keys
 */
final class SessionKeyManager {
	private final ICryptographyProvider cryptographyProvider;
	/**
	 * Holds at most one entry, since it is cleared before every insert. Alternating derivation
	 * inputs therefore fetch keys from the provider each time.
	 */
	private HashMap<String, ICryptographyProvider.SessionKeySet> sessionKeyMap = new HashMap<>();

	/**
	 * Constructor
     *
	 * @param provider Cryptography provider to use for the card communication
	 */
	SessionKeyManager(ICryptographyProvider provider) {
		cryptographyProvider = provider;
	}

	/**
	 * Gets SessionKeySet from keys provider for data command
	 * @param keyReference : Key reference, to identify which key to use
     * @param data Diversification applicative data (Command data)
	 * @param masterKeyDiversifier Master key diversifier
	 * @return Generated session keys
	 */
	public final ICryptographyProvider.SessionKeySet getSessionKeySet(byte[] keyReference, byte[] masterKeyDiversifier, byte[] data) {
		// data needs at least 3 bytes. Shorter data fails here, before the try, so it is not
		// wrapped in a CompassError.
		ByteArrayBuilder diversificationInputDataBuilder = new ByteArrayBuilder();
		diversificationInputDataBuilder.add(0x01, 0x01, 0x00);
		diversificationInputDataBuilder.add(data);
		byte trc = data[0];
		byte pds = data[1];
		byte sq = data[2];
		int rfu = 0x00;
		int cte = 0x80;
		// Input layout is 01 01 00, data, data[0..2], 00, 80. For example, 5 data bytes give 13
		// bytes.
		diversificationInputDataBuilder.add(trc, pds, sq, rfu, cte);
		byte[] diversificationInputData = diversificationInputDataBuilder.build();

		ByteArrayBuilder diversificationOutputDataBuilder = new ByteArrayBuilder();
		// The output data differs only in its second byte, 02 instead of 01.
		diversificationOutputDataBuilder.add(0x01, 0x02, 0x00);
		diversificationOutputDataBuilder.add(data);
		trc = data[0];
		pds = data[1];
		sq = data[2];
		rfu = 0x00;
		cte = 0x80;
		diversificationOutputDataBuilder.add(trc, pds, sq, rfu, cte);
		byte[] diversificationOutputData = diversificationOutputDataBuilder.build();


		try {
			// The cache key is the hex of all four inputs concatenated.
			String key = Hex.fromBytes(keyReference) + Hex.fromBytes(masterKeyDiversifier) + Hex.fromBytes(diversificationInputData) + Hex.fromBytes(diversificationOutputData);
            ICryptographyProvider.SessionKeySet keys;
            if (sessionKeyMap.containsKey(key)) {
                keys = sessionKeyMap.get(key);
            } else {
                sessionKeyMap.clear();
                keys = cryptographyProvider.getSessionKeys(keyReference, masterKeyDiversifier, diversificationInputData, diversificationOutputData);
                sessionKeyMap.put(key, keys);
            }
			return keys;
		} catch (Exception e) {
			// Provider failures become a CompassError with the original message, thrown unchecked.
			throw sneakyThrow(new CompassError(e.getMessage()).setCause(e));
		}
	}

	/**
	 * Gets secret key from keys provider
     *
	 * @param type 3 for input encryption key, 2 for input MAC key, 4 for purse key
	 * @param keyReference Key reference
	 * @param masterKeyDiversifier Master key diversifier
	 * @param data Diversification data
	 * @return the requested secret key
	 */
	public final byte[] getKey(int type, byte[] keyReference, byte[] masterKeyDiversifier, byte[] data) {
		try {
			switch (type) {
				case 3:
				case 2: {
					// Here data serves as both input and output derivation, so these keys come
					// from different inputs than getSessionKeySet's for the same command.
					String key = Hex.fromBytes(keyReference) + Hex.fromBytes(masterKeyDiversifier) + Hex.fromBytes(data) + Hex.fromBytes(data);
                    ICryptographyProvider.SessionKeySet keys;
                    if (sessionKeyMap.containsKey(key)) {
                        keys = sessionKeyMap.get(key);
                    } else {
                        sessionKeyMap.clear();
                        keys = cryptographyProvider.getSessionKeys(keyReference, masterKeyDiversifier, data, data);
                        sessionKeyMap.put(key, keys);
                    }
                    if (type == 3) {
						return keys.getInputEncKey();
					} else {
						return keys.getInputMacKey();
					}
				}
				// Purse keys are not cached.
				case 4: {
					return cryptographyProvider.getPurseKey(keyReference, masterKeyDiversifier, data);
				}
			}
		} catch (Exception e) {
			throw sneakyThrow(new CompassError(e.getMessage()).setCause(e));
		}
		// Any type other than 2, 3 or 4 ends here.
		throw sneakyThrow(new CompassError(ErrorMessage.KEY_NOT_FOUND));
	}

	/**
	 * Get auth token/cryptogram from Keys Diversification Data
     * @param keyReference Key reference
     * @param masterKeyDiversifier Master key diversifier
	 * @param diversifierData Data used generate Auth Term
	 * @return Authentication Token
	 */
    public final byte[] getAuthenticationToken(byte[] keyReference, byte[] masterKeyDiversifier, byte[] diversifierData) {
		try {
            return cryptographyProvider.getAuthenticationToken(keyReference, masterKeyDiversifier, diversifierData);
		} catch (Exception e) {
			throw sneakyThrow(new CompassError(e.getMessage()).setCause(e));
		}
	}

	/**
	 * Throws a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
