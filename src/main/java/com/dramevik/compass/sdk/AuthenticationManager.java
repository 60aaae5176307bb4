package com.dramevik.compass.sdk;

import android.content.Context;

import com.dramevik.compass.communication.ICommunication;
import com.dramevik.compass.cryptography.CryptographyProvider;
import com.dramevik.compass.cryptography.ICryptographyProvider;
import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.util.Logger;
import com.dramevik.compass.util.base.ApplicationContext;
import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.parser.Tlv;

import java.util.Arrays;

/**
 * The Class AuthenticationManager.
 *
 */
public class AuthenticationManager {

  /** The session. */
  private CardCommands session;

  /** The communication. */
  private ICommunication communication;

  /**
   * Instantiates a new authentication manager.
   *
   * @param context the context
   * @param communication the communication interface
   * @param userCryptoProvider the cryptography provider interface supplied
   *        by client
   *        {@link com.dramevik.compass.cryptography.ICryptographyProvider}
   */
  public AuthenticationManager(Context context, ICommunication communication,
      ICryptographyProvider userCryptoProvider) {
    // The session shares this communication object, so connect calls here affect its commands.
    ApplicationContext.setContext(context,false);
    this.communication = communication;
    session = new CardCommands(communication, userCryptoProvider);
  }

  /**
   * Prepare parser cryptography provider.
   *
   * @param selectResponse the select response
   * @param parserCryptographyProvider the parser cryptography provider
   * @throws CompassError the compass error
   */
  static void setKeyReference(byte[] selectResponse, CryptographyProvider parserCryptographyProvider)
      throws CompassError {
    // Only the first top-level TLV is parsed; the path 6F, A5, C6 must exist, and each missing
    // level reports its own tag.
    Tlv tlv = Tlv.parseOne(selectResponse);
    if (tlv == null)
      throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
    tlv = Tlv.searchTag(tlv.getChildren(), "A5");
    if (tlv == null)
      throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
    tlv = Tlv.searchTag(tlv.getChildren(), "C6");
    if (tlv == null)
      throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C6");
    parserCryptographyProvider.setKeyReference(tlv.getData());
  }

  /**
   * Gets the profile AID.
   *
   * @param session the session
   * @return the profile AID
   * @throws CompassError the compass error
   */
  static byte[] getProfileAid(CardCommands session) throws CompassError {
    byte[] data = session.getDataNoSm("DF4F");
    // The first C1 child wins; if none exists, the profile AID error is thrown.
    for (Tlv child : Tlv.parse(data)) {
      if (child.getStringTag().equals("C1"))
        return child.getData();
    }
    throw new CompassError(ErrorMessage.PROFILE_AID_NOT_FOUND, "E101");
  }

  /**
   * Apply master key diversifier to cryptography provider.
   *
   * @param session the session
   * @throws CompassError the compass error
   */
  static void applyMasterKeyDiversifier(CardCommands session) throws CompassError {
    // Read without secure messaging from the applet chosen by selectAvailableApplet, before the
    // profile AID is selected.
    byte[] consumerDeviceIdentifier = session.getDataNoSm("DF47");
    // Fewer than 16 bytes or no data is rejected before the provider is touched.
    if (consumerDeviceIdentifier == null || consumerDeviceIdentifier.length < 16)
      throw new CompassError(ErrorMessage.EMPTY_CONSUMER_DEVICE_IDENTIFIER, "E101");
    try {
      session.getCryptographyProvider().setMasterKeyDiversifier(consumerDeviceIdentifier);
    } catch (Exception error) {
      // Any provider failure is rethrown as a CompassError that keeps the original as its cause.
      throw new CompassError(ErrorMessage.EXECUTION_ERROR_FORMAT).format(error.getMessage())
          .setCause(error);
    }
  }

  /**
   * Change pin.
   *
   * @param oldPin the old pin
   * @param newPin the new pin
   * @throws CompassError the compass error
   */
  public void changePin(String oldPin, String newPin) throws CompassError {
    Logger.i("Action : Change PIN");
    // Same order in every action: diversifier and key reference are applied to the provider before
    // verifyCryptogram uses it.
    communication.connect(10 * 1000);
    session.selectAvailableApplet();
    applyMasterKeyDiversifier(session);
    byte[] aid = getProfileAid(session);
    byte[] selectResponse = session.selectAid(aid);
    setKeyReference(selectResponse,session.getCryptographyProvider());
    byte[] challenge = verifyCryptogram(session);
    session.changePin(challenge, oldPin, newPin);
  }

  /**
   * Creates the pin.
   *
   * @param newPin the new pin
   * @throws CompassError the compass error
   */
  public void createPin(String newPin) throws CompassError {
    Logger.i("Action : Create PIN");
    communication.connect(10 * 1000);
    session.selectAvailableApplet();
    applyMasterKeyDiversifier(session);
    byte[] aid = getProfileAid(session);
    byte[] selectResponse = session.selectAid(aid);
    setKeyReference(selectResponse,session.getCryptographyProvider());
    byte[] challenge = verifyCryptogram(session);
    session.createPin(newPin, challenge);
  }

  /**
   * Lock card.
   *
   * @throws CompassError the compass error
   */
  public void lockCard() throws CompassError {
    Logger.i("Action : Lock card");
    communication.connect(10 * 1000);
    session.selectAvailableApplet();
    applyMasterKeyDiversifier(session);
    byte[] aid = getProfileAid(session);
    byte[] selectResponse = session.selectAid(aid);
    setKeyReference(selectResponse,session.getCryptographyProvider());
    byte[] challenge = verifyCryptogram(session);
    session.blockCard(challenge);
  }

  /**
   * Unblock pin.
   *
   * @throws CompassError the compass error
   */
  public void unblockPin() throws CompassError {
    Logger.i("Action : Unblock PIN");
    communication.connect(10 * 1000);
    session.selectAvailableApplet();
    applyMasterKeyDiversifier(session);
    byte[] aid = getProfileAid(session);
    byte[] selectResponse = session.selectAid(aid);
    setKeyReference(selectResponse,session.getCryptographyProvider());
    byte[] challenge = verifyCryptogram(session);
    session.unlockPin(challenge);
  }

  /**
   * Verify pin.
   *
   * @param pin the pin
   * @throws CompassError the compass error
   */
  public void verifyPin(String pin) throws CompassError {
    Logger.i("Action : Verify PIN");
    communication.connect(10 * 1000);
    session.selectAvailableApplet();
    applyMasterKeyDiversifier(session);
    byte[] aid = getProfileAid(session);
    byte[] selectResponse = session.selectAid(aid);
    setKeyReference(selectResponse,session.getCryptographyProvider());

    byte[] challenge = verifyCryptogram(session);
    session.verifyPin(pin, challenge);
  }

  /**
   * Verify cryptogram.
   *
   * @param commands the commands
   * @return the card challenge
   * @throws CompassError the compass error
   */
  static byte[] verifyCryptogram(CardCommands commands) throws CompassError {
    // The card challenge is returned so the following PIN or card command can use the same value;
    // a fresh one is fetched on every call.
    byte[] challenge = commands.getChallenge();
    // An 8-byte random client nonce; the expected cryptogram covers challenge followed by nonce,
    // e.g. 8 + 8 = 16 bytes for an 8-byte challenge.
    byte[] clientNonce = Bytes.random(8);
    byte[] authKey = commands.externalAuthenticate(challenge, clientNonce);
    // Counters are reset right before the local cryptogram is generated, so both sides compare
    // from the same counter state.
    commands.getCryptographyProvider().resetCounters();
    byte[] bytesToEncrypt = Bytes.concat(challenge, clientNonce);
    byte[] calculatedAuthKey = commands.getCryptographyProvider().generateCryptogram(bytesToEncrypt);
    // Any mismatch, including a different length, ends the flow with E202 before any PIN command
    // is sent.
    if (!Arrays.equals(authKey, calculatedAuthKey))
      throw new CompassError(ErrorMessage.AUTH_CLIENT_CHECK_FAIL, "E202");
    return challenge;
  }

}
