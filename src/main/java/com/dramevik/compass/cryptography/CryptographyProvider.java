/*
 * Wraps card commands in secure messaging. Outgoing data is encrypted with an AES session key and
 * MACed. A response has its counter and MAC checked before its plain data is returned. Session
 * keys come from a SessionKeyManager built on the supplied ICryptographyProvider. They are derived
 * from the key reference, the master key diversifier and the command bytes. The key reference and
 * diversifier start null and are passed through as set, so the setters belong before any key use.
 * Two counters, one per direction, start at 1 and rise by one per encrypt or decrypt, and
 * resetCounters puts both back to 1.
 */
package com.dramevik.compass.cryptography;

import com.dramevik.compass.cryptography.ICryptographyProvider.SessionKeySet;
import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.util.Logger;
import com.dramevik.compass.util.builder.ByteArrayBuilder;
import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.parser.Tlv;
import com.dramevik.compass.util.security.AESHelper;
import com.dramevik.compass.util.security.algo.SymmetricAlgorithm;

import java.util.Arrays;
import java.util.List;

public class CryptographyProvider {

    private final SessionKeyManager sessionKeyManager;
    private byte[] keyReference = null;
    private byte[] masterKeyDiversifier = null;
    private int encryptCounter = 1;
    private int decryptCounter = 1;

    public CryptographyProvider(ICryptographyProvider iCryptographyProvider) {
        sessionKeyManager = new SessionKeyManager(iCryptographyProvider);
    }

    public byte[] generateCryptogram(byte[] diversificationData) {
        byte[] authenticationToken = sessionKeyManager.getAuthenticationToken(keyReference, masterKeyDiversifier, diversificationData);
        return Arrays.copyOfRange(authenticationToken, 0, 8);
    }

    public void resetCounters(){
        encryptCounter = 1;
        decryptCounter = 1;
    }

    /**
     * Decrypts a secure messaging response and checks its counter and MAC.
     */
    public byte[] secureMessagingResultDecrypt(byte[] command, byte[] response) throws CompassError {
        // Responses shorter than 10 bytes yield an empty array with no MAC check and no counter
        // change. For example, a bare 2-byte response returns empty.
        if (response.length < 10) {
            return new byte[0];
        } else {
            try {
                // The command bytes drive key derivation, so passing the same command as the
                // matching encrypt call reuses the key set cached in SessionKeyManager.
                SessionKeySet keys = sessionKeyManager.getSessionKeySet(keyReference, masterKeyDiversifier, command);
                List<Tlv> respTlvs = Tlv.parse(response);
                Tlv encrypted = Tlv.searchTag(respTlvs, "87");
                if (encrypted == null)
                    throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("87");
                Tlv responseMac = Tlv.searchTag(respTlvs, "8E");
                if (responseMac == null)
                    throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("8E");
                /* Decrypt data */
                byte[] data = Arrays.copyOfRange(encrypted.getData(), 1, encrypted.getLength());
                // The 87 value minus its leading byte is decrypted with a zero IV and the output
                // encryption key. That leading byte matches the 0x01 prefix that
                // secureMessagingDataEncrypt writes.
                byte[] encKey = keys.getOutputEncKey();
                byte[] r_data = AESHelper.decrypt(data, encKey, Bytes.newArray(0, 16), SymmetricAlgorithm.AES_CBC_NoPadding);
                /* Padding removal */
                r_data = Bytes.trimM2Padding(r_data);
                if (r_data == null) {
                    throw new CompassError(ErrorMessage.SM_NO_3DES_OUTPUT_DEC);
                }
                /* Separate counter and data */
                long counter = Bytes.toUInt(Arrays.copyOfRange(r_data, 0, 16));
                // The first 16 plaintext bytes hold the counter. Because of the post-increment,
                // decryptCounter advances even on a mismatch. For example, if it is 1 and the
                // response carries 1, the check passes and it becomes 2; if the response carries
                // 5, the check fails and it still becomes 2.
                if (counter != decryptCounter++) {
                    throw new CompassError(ErrorMessage.MESSAGE_COUNTER_INCORRECT, "E202");
                }
                byte[] data_r = Arrays.copyOfRange(r_data, 16, r_data.length);
                byte[] macData;
                /* Compute Response Mac */
                ByteArrayBuilder macDataB = new ByteArrayBuilder();
                // The response MAC covers tag 87 with its encoded length and its full value,
                // including the leading byte. Then come 99 02 and the last two response bytes, and
                // the whole input is padded to 16 before CbcMac.
                macDataB.add(encrypted.getTag());
                macDataB.add(encrypted.getBytesLength());
                macDataB.add(encrypted.getData());
                macDataB.add(0x99);
                macDataB.add(0x02);
                macDataB.add(Arrays.copyOfRange(response, response.length - 2, response.length));
                macData = macDataB.build();
                macData = Bytes.applyM2Padding(macData, 16);
                byte[] rmac = CbcMac.compute(keys.getOutputMacKey(), macData);
                if (rmac == null) {
                    throw new CompassError(ErrorMessage.SM_NO_MAC_OUTPUT_DEC);
                } else if (!Arrays.equals(rmac, responseMac.getData())) {
                    throw new CompassError(ErrorMessage.SM_RMAC_CHECK_FAILED, "E202");
                }
                return data_r;
            } catch (Exception e) {
                Logger.w("SM Decrypt error :" + e.getMessage());
                // CompassErrors pass through unchanged. Any other exception is wrapped as
                // SM_DECRYPT_ERROR with its message.
                if (e instanceof CompassError) {
                    throw (CompassError) e;
                }
                throw new CompassError(ErrorMessage.SM_DECRYPT_ERROR).format(e.getMessage()).setCause(e);
            }

        }
    }


    public void setKeyReference(byte[] keyReference) {
        this.keyReference = keyReference;
    }

    public void setMasterKeyDiversifier(byte[] masterKeyDiversifier) {
        this.masterKeyDiversifier = masterKeyDiversifier;
    }

    /**
     * Computes a CBC MAC over the data with the key of the given type.
     */
    public byte[] mac(int type, byte[] command, byte[] data, boolean hasFullPadding) throws Exception {
        // Type 3 gives the input encryption key and type 2 the input MAC key, each derived with
        // the command as both input and output data. Type 4 gives the purse key, and any other
        // value raises KEY_NOT_FOUND.
        byte[] encKey = sessionKeyManager.getKey(type, keyReference, masterKeyDiversifier, command);
        // Without hasFullPadding, data must already be a multiple of 16 bytes, or CbcMac rejects
        // it.
        if (hasFullPadding) {
            data = Bytes.applyM2Padding(data, 16);
        }
        return CbcMac.compute(encKey, data);
    }

    /**
     * Builds the 8E MAC object over the command header and data.
     */
    public byte[] secureMessagingCMAC(byte[] command, byte cla, byte ins, byte p1, byte p2, byte[] data) throws CompassError {
        try {
            if (data == null) {
                data = new byte[0];
            }

            ByteArrayBuilder rMacDataB = new ByteArrayBuilder();
            // The MAC input is the four header bytes followed by the data. Null data counts as
            // empty, so only the header is MACed.
            byte[] header = new byte[]{cla, ins, p1, p2};
            rMacDataB.add(header);
            rMacDataB.add(data);
            byte[] rMacData = rMacDataB.build();

            /* Padding data */
            rMacData = Bytes.applyM2Padding(rMacData, 16);
            // Only the input MAC key is used here: nothing is encrypted and neither counter
            // changes.
            SessionKeySet keys = sessionKeyManager.getSessionKeySet(keyReference, masterKeyDiversifier, command);

            /* Compute Mac */
            rMacData = CbcMac.compute(keys.getInputMacKey(), rMacData);
            // CbcMac returns 8 bytes, so the object is 8E 08 followed by those 8 bytes, 10 bytes
            // in all.
            ByteArrayBuilder builder = new ByteArrayBuilder();
            builder.add(0x8E);
            builder.add(rMacData.length);
            builder.add(rMacData);
            return builder.build();
        } catch (Exception e) {
            Logger.w("Generate CMAC error :" + e.getMessage());
            throw new CompassError(ErrorMessage.CMAC_ERROR).format(e.getMessage()).setCause(e);
        }
    }

    /**
     * Encrypts the command data and appends its MAC (87 and 8E objects).
     */
    public byte[] secureMessagingDataEncrypt(byte[] command, byte cla, byte ins, byte p1, byte p2, byte[] data) throws CompassError {
        if (data == null) {
            data = new byte[0];
        }
        try {
            SessionKeySet keys = sessionKeyManager.getSessionKeySet(keyReference, masterKeyDiversifier, command);
            /*data*/
            ByteArrayBuilder dataBuilder = new ByteArrayBuilder();
            // The plaintext is the counter as 16 bytes followed by the data. encryptCounter
            // advances here even if a later step throws.
            dataBuilder.add(Bytes.fromInt(encryptCounter++, 16));
            dataBuilder.add(data);
            byte[] encKey = keys.getInputEncKey();
            /* Padding data */
            byte[] paddingData = Bytes.applyM2Padding(dataBuilder.build(), 16);
            /* AES encryption */
            byte[] encryptedData = AESHelper.encrypt(paddingData, encKey, Bytes.newArray(0, 16), SymmetricAlgorithm.AES_CBC_NoPadding);
            if (encryptedData == null) {
                throw new CompassError(ErrorMessage.SM_NO_3DES_OUTPUT);
            }

            // The command MAC covers the header, then tag 87, its length and its value (0x01 plus
            // the ciphertext), padded to 16. For example, 32 bytes of ciphertext give a length
            // value of 33.
            ByteArrayBuilder macDataBuilder = new ByteArrayBuilder();
            macDataBuilder.add(new byte[]{cla, ins, p1, p2});
            macDataBuilder.add(0x87);
            macDataBuilder.add(Tlv.lengthToBytes(encryptedData.length + 1));
            macDataBuilder.add(0x01);
            macDataBuilder.add(encryptedData);
            /* Compute Command Mac (cMac) */
            byte[] macData = macDataBuilder.build();
            macData = Bytes.applyM2Padding(macData, 16);
            byte[] cMac = CbcMac.compute(keys.getInputMacKey(), macData);
            if (cMac == null) {
                throw new CompassError(ErrorMessage.SM_NO_MAC_OUTPUT);
            }
            // The returned bytes repeat the 87 object exactly as MACed, then 8E with the MAC
            // length and the MAC. The header is left out because the caller supplies it.
            ByteArrayBuilder builder = new ByteArrayBuilder();
            builder.add(0x87);
            builder.add(Tlv.lengthToBytes(encryptedData.length + 1));
            builder.add(0x01);
            builder.add(encryptedData);
            builder.add(0x8E);
            builder.add(cMac.length);
            builder.add(cMac);
            /* Build command */
            return builder.build();
        } catch (Exception e) {
            Logger.w("SM Encrypt error :" + e.getMessage());
            // Errors raised above pass through unchanged. Other failures become
            // SECURE_MESSAGING_ERROR with the original message.
            if (e instanceof CompassError) {
                throw (CompassError) e;
            }
            throw new CompassError(ErrorMessage.SECURE_MESSAGING_ERROR).format(e.getMessage()).setCause(e);
        }
    }
}
