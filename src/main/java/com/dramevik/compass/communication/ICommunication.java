package com.dramevik.compass.communication;

import com.dramevik.compass.error.CompassError;

/**
 * Card transport. Both sendAPDU overloads return the raw response and report exchange failures as
 * CompassError.
 */
public interface ICommunication {

	void connect(int timeout) throws CompassError;

	void disconnect();

	boolean isConnected();

	byte[] getATR();

	/**
	 * @param command
	 *            an APDU Command
	 * @return the APDU response
	 * @throws CompassError
	 *             if the exchange with the card fails
	 */
	byte[] sendAPDU(byte[] command) throws CompassError;

	/**
	 * @param command
	 *            an APDU Command
	 * @param isMainSecretData
	 *            hide data in logger
	 * @return the APDU response
	 * @throws CompassError
	 *             if the exchange with the card fails
	 */
	byte[] sendAPDU(byte[] command, boolean isMainSecretData) throws CompassError;
}
