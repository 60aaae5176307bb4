/*
 * Builds secure-messaging command APDUs for a card. Most command methods format a plaintext (a PIN
 * block, a file-creation descriptor, a data object or file data), hand it with four header bytes
 * to the shared CryptographyProvider for encryption or CMAC, and wrap the returned bytes with the
 * same header through ApduBuilder. externalAuthenticate instead sends a cryptogram derived from
 * the two challenges. The provider is the only state, and this class itself imposes no call order;
 * each call's session data is passed straight to the provider. The static buildSvaData builds a
 * fixed-layout value block for SVA operations without using the provider.
 */
package com.dramevik.compass.sdk;

import com.dramevik.compass.cryptography.CryptographyProvider;
import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.sdk.data.CompassBinaryFile;
import com.dramevik.compass.sdk.data.CompassLinearFile;
import com.dramevik.compass.sdk.data.CompassProgram;
import com.dramevik.compass.sdk.data.CompassPurseFile;
import com.dramevik.compass.sdk.data.DataObject;
import com.dramevik.compass.sdk.data.SvaOperationData;
import com.dramevik.compass.util.CompassUtil;
import com.dramevik.compass.util.builder.ApduBuilder;
import com.dramevik.compass.util.builder.ByteArrayBuilder;
import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.convertor.Hex;

import java.util.Date;
import java.util.Locale;

final class SecureMessagingCommands {
    /**
     * Single collaborator for every cryptographic step; it is set once in the constructor and
     * shared by all command builders.
     */
    private CryptographyProvider cryptographyProvider;


    /**
     * @param cryptographyProvider the cryptographic service to be called to perform SM operations
     */
    public SecureMessagingCommands(CryptographyProvider cryptographyProvider) {
        this.cryptographyProvider = cryptographyProvider;
    }

    /**
     * Convert the user PIN code into an 8-byte PIN block padded with 0xFF
     *
     * @param pin PIN code
     * @return formatted PIN
     * @throws CompassError if the PIN length is not between 4 and 12
     */
    private static byte[] toPinBlock(String pin) throws CompassError {
        // Accepts 4 to 12 characters, and null is tested first so length() is never called on it.
        // The maximum keeps the block within 8 bytes: 12 digits plus the two leading nibbles make
        // 14 nibbles, which is 7 bytes.
        if (pin == null || pin.length() < 4 || pin.length() > 12) {
            throw new CompassError(ErrorMessage.INCORRECT_PIN_LENGTH, "E200");
        }
        int pinLength = pin.length();
        // An odd digit count would leave half a byte, so one F nibble is appended; for example
        // 12345 becomes 12345F.
        if (pinLength % 2 != 0) {
            pin += "F";
        }
        // Leading nibble 2, then the length as one hex nibble (10 to 12 become A to C), then the
        // digits; 1234 gives 241234, which is bytes 24 12 34.
        String formatedPin = String.format("2%X%s", pinLength, pin);
        byte[] pinBlock = Hex.toBytes(formatedPin);
        // Fills the block with 0xFF up to 8 bytes, so 24 12 34 gains five 0xFF bytes.
        pinBlock = Bytes.applyPadding(pinBlock, 8, (byte) 0xFF);
        return pinBlock;
    }

    /**
     * Encrypts the 8-byte PIN block under the session data with header 0C 20 00 80 and returns the
     * full APDU. The same header goes to the provider and to ApduBuilder; changing one without the
     * other yields an APDU whose header differs from the one the provider processed.
     */
    public final byte[] verifyPin(String pin, byte[] sessionData) throws CompassError {
        byte[] pinBlock = toPinBlock(pin);
        byte[] outData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x0C, (byte) 0x20, (byte) 0x00, (byte) 0x80, pinBlock);
        return new ApduBuilder(
                (byte) 0x0C,
                (byte) 0x20,
                (byte) 0x00,
                (byte) 0x80,
                outData).build();
    }

    /**
     * The cryptogram is computed over the card challenge followed by the host challenge. The
     * outgoing data is the card challenge followed by that cryptogram, sent as 00 82 00 00 with a
     * final builder argument of 8 that the other commands omit.
     */
    public final byte[] externalAuthenticate(byte[] hostChallengeByteArray, byte[] cardChallenge) throws CompassError {
        try {
            byte[] inputDataForMac = Bytes.concat(cardChallenge, hostChallengeByteArray);

            byte[] outCMAC = cryptographyProvider.generateCryptogram(inputDataForMac);
            byte[] outData = Bytes.concat(cardChallenge, outCMAC);
            return new ApduBuilder(
                    (byte) 0x00,
                    (byte) 0x82,
                    (byte) 0x00,
                    (byte) 0x00,
                    outData,
                    (byte) 8).build();
        } catch (Exception e) {
            // Any failure, including a CompassError from the provider, is rewrapped as
            // EXTERNAL_AUTH_ERROR carrying the original message and cause.
            throw new CompassError(ErrorMessage.EXTERNAL_AUTH_ERROR).format(e.getMessage()).setCause(e);
        }
    }

    /**
     * Same pattern as verifyPin, with header 8C 24 00 02 and only the given PIN's block as
     * plaintext.
     */
    public final byte[] changePin(String pin, byte[] sessionData) throws CompassError {
        byte[] oldPinBlock = toPinBlock(pin);
        byte[] outData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0x24, (byte) 0x00, (byte) 0x02, oldPinBlock);
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x24,
                (byte) 0x00,
                (byte) 0x02,
                outData).build();
    }

    /**
     * Asks the provider for a CMAC over the payload with header 8C 24 00 00 and no command data,
     * then sends the MAC value as the APDU body instead of encrypted data.
     */
    public final byte[] changePinMac(byte[] payload) throws CompassError {
        byte[] macValue = cryptographyProvider.secureMessagingCMAC(payload, (byte) 0x8C, (byte) 0x24, (byte) 0x00, (byte) 0x00, null);
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x24,
                (byte) 0x00,
                (byte) 0x00,
                macValue).build();
    }

    /**
     * Both PINs are validated before any cryptography runs. The plaintext is the old block
     * followed by the new one, 16 bytes in all, under header 8C 24 00 01.
     */
    public final byte[] resetPin(byte[] sessionData, String oldPin, String newPin) throws CompassError {
        byte[] oldPinBlock = toPinBlock(oldPin);
        byte[] newPinBlock = toPinBlock(newPin);

        byte[] outData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0x24, (byte) 0x00, (byte) 0x01, Bytes.concat(oldPinBlock, newPinBlock));
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x24,
                (byte) 0x00,
                (byte) 0x01,
                outData).build();
    }

    /**
     * CMAC-only command like changePinMac, with INS 16.
     */
    public final byte[] deactivateCmac(byte[] payload) throws CompassError {
        byte[] macValue = cryptographyProvider.secureMessagingCMAC(payload, (byte) 0x8C, (byte) 0x16, (byte) 0x00, (byte) 0x00, null);
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x16,
                (byte) 0x00,
                (byte) 0x00,
                macValue).build();
    }

    /**
     * The descriptor holds the AID length and AID, then tag B8 with 0 and the size (12 for
     * CompassProgram, giving 00 0C), then both access-condition values. It ends with a 6F template
     * holding tag 84 with the AID, A5 06, C9 01 with the program number, and C6 with the encrypted
     * program block.
     */
    public final byte[] createProgram(byte[] sessionData, byte[] encryptedProgramDataBlock, byte programNumber, CompassProgram program) throws CompassError {

        ByteArrayBuilder fileCreationBuilder = new ByteArrayBuilder();
        fileCreationBuilder.add(program.getAid().length);
        fileCreationBuilder.add(program.getAid());
        fileCreationBuilder.add(0xB8);
        fileCreationBuilder.add(0, program.getSize());
        fileCreationBuilder.add(program.getSecurityAccess().getValue());
        fileCreationBuilder.add(program.getSecurityAccess().getOtherConditions());
        fileCreationBuilder.add(0x6F);

        // Length of the 6F content: 84 and its length byte (2), the AID, A5 06 (2), C9 01 and the
        // number (3), C6 and its length byte (2), and the block, hence 9 plus both lengths. A
        // 7-byte AID with a 16-byte block gives 32 (0x20).
        fileCreationBuilder.add(9 + program.getAid().length + encryptedProgramDataBlock.length);
        fileCreationBuilder.add(0x84);
        fileCreationBuilder.add(program.getAid().length);
        fileCreationBuilder.add(program.getAid());
        fileCreationBuilder.add(0xA5, 0x06);
        fileCreationBuilder.add(0xC9, 0x01, programNumber);
        fileCreationBuilder.add(0xC6);
        fileCreationBuilder.add(encryptedProgramDataBlock.length);
        fileCreationBuilder.add(encryptedProgramDataBlock);

        // P2 differs per creator in this class: 01 for programs, 03 for binary files, 00 for purse
        // and linear files.
        byte[] createCommandData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0x02, (byte) 0x02, (byte) 0x01, fileCreationBuilder.build());
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x02,
                (byte) 0x02,
                (byte) 0x01,
                createCommandData).build();
    }

    /**
     * The descriptor is the file id bytes, type byte 81, the size as two bytes from Bytes.fromInt,
     * then both access-condition values, encrypted under 8C 02 02 03.
     */
    public final byte[] createBinaryFile(byte[] sessionData, CompassBinaryFile binaryFile) throws CompassError {

        ByteArrayBuilder fileCreationBuilder = new ByteArrayBuilder();
        fileCreationBuilder.add(binaryFile.getBytesFileId());
        fileCreationBuilder.add(0x81);
        fileCreationBuilder.add(Bytes.fromInt(binaryFile.getSize(), 2));
        fileCreationBuilder.add(binaryFile.getSecurityAccess().getValue());
        fileCreationBuilder.add(binaryFile.getSecurityAccess().getOtherConditions());

        byte[] createCommandData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0x02, (byte) 0x02, (byte) 0x03, fileCreationBuilder.build());
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x02,
                (byte) 0x02,
                (byte) 0x03,
                createCommandData).build();
    }

    /**
     * Type byte C1. Record size is written before record count, the reverse of the
     * CompassPurseFile constructor's argument order, and each goes through a single add call.
     */
    public final byte[] createPurseFile(byte[] sessionData, CompassPurseFile purseFile) throws CompassError {

        ByteArrayBuilder purseCreationBuilder = new ByteArrayBuilder();
        purseCreationBuilder.add(purseFile.getBytesFileId());
        purseCreationBuilder.add(0xC1);
        purseCreationBuilder.add(purseFile.getRecordSize());
        purseCreationBuilder.add(purseFile.getRecordCount());
        purseCreationBuilder.add(purseFile.getSecurityAccess().getValue());
        purseCreationBuilder.add(purseFile.getSecurityAccess().getOtherConditions());

        byte[] createCommandData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0x02, (byte) 0x02, (byte) 0x00, purseCreationBuilder.build());
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x02,
                (byte) 0x02,
                (byte) 0x00,
                createCommandData).build();
    }

    /**
     * Uses the same header, 8C 02 02 00, as createPurseFile, so within the descriptor the type
     * byte C0 and the two-byte size take the place of the purse's C1 and record fields.
     */
    public final byte[] createLinearFile(byte[] sessionData, CompassLinearFile linearFile) throws CompassError {

        ByteArrayBuilder profilCreationBuilder = new ByteArrayBuilder();
        profilCreationBuilder.add(linearFile.getBytesFileId());
        profilCreationBuilder.add(0xC0);
        profilCreationBuilder.add(Bytes.fromInt(linearFile.getSize(), 2));
        profilCreationBuilder.add(linearFile.getSecurityAccess().getValue());
        profilCreationBuilder.add(linearFile.getSecurityAccess().getOtherConditions());

        byte[] createCommandData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0x02, (byte) 0x02, (byte) 0x00, profilCreationBuilder.build());
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0x02,
                (byte) 0x02,
                (byte) 0x00,
                createCommandData).build();
    }

    /**
     * The event value is encrypted unchanged as record data under 0C E2 00 00; no length or format
     * check is made here.
     */
    public final byte[] appendRecord(byte[] sessionData, byte[] eventValue) throws CompassError {

        byte[] outData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x0C, (byte) 0xE2, (byte) 0x00, (byte) 0x00, eventValue);
        return new ApduBuilder(
                (byte) 0x0C,
                (byte) 0xE2,
                (byte) 0x00,
                (byte) 0x00,
                outData).build();
    }

    public final byte[] updateBinary(byte[] sessionData, int offset, byte[] valueToWrite) throws CompassError {
        byte[] outData;
        // Offsets above 32767 are refused, since only 15 bits fit across P1 and P2.
        if (offset > 32767) {
            throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200").format("Offset", 32767);
        }
        // P1 takes bits 8 to 14 and P2 the low byte, and the mask keeps the top bit of P1 clear;
        // offset 300 (0x012C) gives P1 01 and P2 2C.
        byte offsetByte1 = (byte) ((offset & 0x00007F00) >> 8);
        byte offsetByte2 = (byte) (offset & 0x000000FF);

        outData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x0C, (byte) 0xD6, offsetByte1, offsetByte2, valueToWrite);
        return new ApduBuilder(
                (byte) 0x0C,
                (byte) 0xD6,
                offsetByte1,
                offsetByte2,
                outData).build();
    }

    public final byte[] putData(byte[] sessionData, byte[] referenceData, byte[] dataToPut) throws CompassError {

        byte P1;
        byte P2;
        // Only the first two bytes of referenceData are used, as P1 and P2. Shorter arrays raise
        // INCORRECT_PARAMETERS, extra bytes are ignored, and a null array fails with
        // NullPointerException.
        if (referenceData.length < 2) {
            throw new CompassError(ErrorMessage.INCORRECT_PARAMETERS, "E200");
        }
        P1 = referenceData[0];
        P2 = referenceData[1];

        byte[] outData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0xDA, P1, P2, dataToPut);
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0xDA,
                P1,
                P2,
                outData).build();
    }

    public final byte[] putDataObject(byte[] sessionData, byte[] referenceData, DataObject dataObject) throws CompassError {

        byte P1;
        byte P2;
        if (referenceData.length < 2) {
            throw new CompassError(ErrorMessage.INCORRECT_PARAMETERS, "E200");
        }
        P1 = referenceData[0];
        P2 = referenceData[1];


        // Builds template 62 of length 7 that holds tag 85 of length 5: object number, descriptor
        // byte, both access-condition values and params. The fixed lengths hold only while each of
        // these adds exactly one byte.
        ByteArrayBuilder do83Builder = new ByteArrayBuilder();
        do83Builder.add(0x62);
        do83Builder.add(0x07);
        do83Builder.add(0x85);
        do83Builder.add(0x05);
        do83Builder.add(dataObject.getDataObjectNumber());
        do83Builder.add(dataObject.getDescriptorByte());
        do83Builder.add(dataObject.getAccessConditions().getValue());
        do83Builder.add(dataObject.getAccessConditions().getOtherConditions());
        do83Builder.add(dataObject.getParams());
        do83Builder.build();

        byte[] outData = cryptographyProvider.secureMessagingDataEncrypt(sessionData, (byte) 0x8C, (byte) 0xDA, P1, P2, do83Builder.build());
        return new ApduBuilder(
                (byte) 0x8C,
                (byte) 0xDA,
                P1,
                P2,
                outData).build();
    }

    /* create value for the sva apdu operation */
    static byte[] buildSvaData(SvaOperationData svaData, Date date, byte[] mobileNonce) {
        // Every Throwable is routed through sneakyThrow, so the CompassErrors raised below leave
        // the method unchanged even though it declares no checked exception.
        try {
            // The nonce must be exactly 4 bytes, and null also fails here.
            if (mobileNonce == null || mobileNonce.length != 4) {
                throw new CompassError(ErrorMessage.WRONG_SIZE_CHALLENGE);
            }

            // A CompassError is rethrown as is. Any other exception, such as a failed UTF-8
            // encoding or a null unit, becomes QUERY_FORMAT_ERROR with the original as its cause.
            try {
                /* Amount as a signed 4-byte value. */
                byte[] amount = CompassUtil.signedIntToBytes(svaData.getAmount(), 4);
                /* Unit of measure. */
                byte[] unit = Bytes.applyPadding(svaData.getUnit().getBytes("UTF-8"), 2, (byte) 0);
                if (unit.length > 2) {
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Unit", 2);
                }

                /* Transaction identifier. */
                byte[] otp = Bytes.fromInt(svaData.getTransactionId(), 2);
                // getDevicePoiId gives an empty string for null; the bytes are padded with zeros
                // to 16.
                byte[] poiId = Bytes.applyPadding(svaData.getDevicePoiId().getBytes("UTF-8"), 16, (byte) 0);
                if (poiId.length > 16) {
                    throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("POI Device ID", 16);
                }

                // Locale.ENGLISH keeps %02d on ASCII digits, which Hex.toBytes needs; a locale
                // with other digit shapes would break the conversion.
                String day = String.format(Locale.ENGLISH, "%02d", date.getDate());
                // Date months count from 0, hence the +1; the year keeps only its last two digits.
                String month = String.format(Locale.ENGLISH, "%02d", date.getMonth() + 1);

                String year = String.format(Locale.ENGLISH, "%02d", date.getYear() % 100);
                String hours = String.format(Locale.ENGLISH, "%02d", date.getHours());
                String min = String.format(Locale.ENGLISH, "%02d", date.getMinutes());
                String sec = String.format(Locale.ENGLISH, "%02d", date.getSeconds());
                // Order is YYMMDDhhmmss. Read as hex, each two-digit field becomes one byte
                // holding its decimal digits, so 14:07:09 gives 14 07 09 and the whole block is 6
                // bytes.
                String datebloc = year + month + day + hours + min + sec;
                byte[] date_bloc = Hex.toBytes(datebloc);

                // Layout is amount 4, unit 2, transaction id 2, date 6, POI id 16 and nonce 4
                // bytes, 34 bytes in all when unit and POI id fit their widths.
                return Bytes.concat(amount, unit, otp, date_bloc, poiId, mobileNonce);
            } catch (CompassError ce) {
                throw ce;
            } catch (Exception e) {
                throw new CompassError(ErrorMessage.QUERY_FORMAT_ERROR).format(e.getMessage()).setCause(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /* rethrows a checked exception without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown as is. Because T is
        // inferred as RuntimeException at the call site, callers need no throws clause. The method
        // never returns; the caller's throw keyword only satisfies the compiler.
        throw (T) thrown;
    }
}
