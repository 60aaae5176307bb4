/*
 * Sends smart-card commands (APDUs) over the supplied communication channel and turns each card
 * reply into a result or a typed CompassError. Every method builds its command either directly
 * with ApduBuilder or through the secure-messaging command factory, sends it, and takes the last
 * two reply bytes as the status word. "9000" counts as success. The methods map the status words
 * they know to specific ErrorMessage values and pass any other status to CompassError.findError.
 * Successful replies are returned with the status word removed, or run through the shared
 * CryptographyProvider when the command reads file or record content. The factory and the read
 * paths share that one provider instance, so commands built with it and replies decoded by it use
 * the same cryptographic state.
 */
package com.dramevik.compass.sdk;

import com.dramevik.compass.communication.ICommunication;
import com.dramevik.compass.cryptography.CryptographyProvider;
import com.dramevik.compass.cryptography.ICryptographyProvider;
import com.dramevik.compass.error.CompassCounterError;
import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.sdk.data.CompassBinaryFile;
import com.dramevik.compass.sdk.data.CompassLinearFile;
import com.dramevik.compass.sdk.data.CompassProgram;
import com.dramevik.compass.sdk.data.CompassPurseFile;
import com.dramevik.compass.sdk.data.DataObject;
import com.dramevik.compass.sdk.data.SvaOperationData;
import com.dramevik.compass.util.Logger;
import com.dramevik.compass.util.builder.ApduBuilder;
import com.dramevik.compass.util.builder.ByteArrayBuilder;
import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.convertor.Hex;
import com.dramevik.compass.util.parser.Tlv;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stateless apart from its three collaborators; the methods do not depend on one another, except
 * that readFileContent calls readBinary and selectAvailableApplet calls selectApplet.
 */
final class CardCommands {

    /**
     * Builds the protected (secure-messaging) commands for PIN, file-creation, update and put-data
     * operations; it is created over the same provider instance held in cryptographyProvider.
     */
    private SecureMessagingCommands commandFactory;
    private ICommunication communication;
    /**
     * Wrapper around the caller's provider; it decrypts replies in readBinary, readRecord,
     * readRecordBySfi and getData, and it is exposed through getCryptographyProvider.
     */
    private CryptographyProvider cryptographyProvider;

    /**
     * The caller's ICryptographyProvider is wrapped once here, and that single wrapper is handed
     * to the command factory, so commands and reply decryption share it.
     */
    public CardCommands(ICommunication communication, ICryptographyProvider cryptographyProvider) {
        this.communication = communication;
        this.cryptographyProvider = new CryptographyProvider(cryptographyProvider);
        commandFactory = new SecureMessagingCommands(this.cryptographyProvider);
    }

    /**
     * Returns the last two bytes of a reply. For example, reply 01 02 90 00 gives 90 00, which
     * Hex.fromBytes turns into the "9000" the callers compare against. A null reply or one shorter
     * than two bytes means the card gave no usable answer and raises E101.
     */
    private static byte[] getStatusWord(byte[] data) throws CompassError {
        if (data == null || data.length < 2)
            throw new CompassError(ErrorMessage.CARD_RESPONSE_NOT_FOUND, "E101");
        return new byte[]{data[data.length - 2], data[data.length - 1]};
    }

    /**
     * Asks the card for 8 bytes of challenge (Le = 8) with no command data and returns only the
     * payload. Any status other than 9000 goes to the generic error lookup.
     */
    public final byte[] getChallenge() throws CompassError {
        Logger.d("Sending get challenge query ...");

        byte[] command = new ApduBuilder((byte) 0x00, (byte) 0x84, (byte) 0x00, (byte) 0x00, null, (byte) 8).build();

        byte[] response = communication.sendAPDU(command);

        String status = Hex.fromBytes(getStatusWord(response));
        if (!status.equals("9000"))
            throw CompassError.findError(status);

        return CardCommands.removeStatusWord(response);
    }

    public final CryptographyProvider getCryptographyProvider() {
        return cryptographyProvider;
    }

    /**
     * Sends the command built by commandFactory.changePinMac with the given data. On success
     * nothing is returned; the card status alone decides the outcome.
     */
    public final void unlockPin(byte[] data) throws CompassError {
        Logger.d("Sending unlock PIN query ...");

        byte[] response = communication.sendAPDU(commandFactory.changePinMac(data));

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            // 6982, 6988 and 6A88 get their own messages and codes; the same mapping is used in
            // createPin.
            case "6982":
                throw new CompassError(ErrorMessage.PIN_RIGHT_NOT_GRANTED, "E202", status);

            case "6988":
                throw new CompassError(ErrorMessage.PIN_INCORRECTLY_FORMATTED, "E100", status);

            case "6A88":
                throw new CompassError(ErrorMessage.REFERENCE_NOT_FOUND, "E205", status);

            default:
                throw CompassError.findError(status);
        }
    }

    /**
     * Selects by AID (P1 = 0x04) and returns the card's reply payload. A "file not found" status
     * is reported with the requested AID in hex, so the caller can see which identifier failed.
     */
    public final byte[] selectAid(byte[] data) throws CompassError {
        Logger.d("Sending select AID query ...");

        byte[] command = new ApduBuilder((byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00, data, (byte) 0x00).build();

        byte[] response = communication.sendAPDU(command);

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6A82"))
            throw new CompassError(ErrorMessage.TAG_OR_FILE_NOT_FOUND, "E205", status).format(Hex.fromBytes(data));

        if (!status.equals("9000"))
            throw CompassError.findError(status);

        return CardCommands.removeStatusWord(response);
    }

    /**
     * Selects an elementary file by identifier (P1 = 0x02, P2 = 0x0C) and expects no payload back;
     * nothing is returned on success.
     */
    public final void selectFile(byte[] data) throws CompassError {
        Logger.d("Sending select EF query ...");

        byte[] command = new ApduBuilder((byte) 0x00, (byte) 0xA4, (byte) 0x02, (byte) 0x0C, data, (byte) 0x00).build();

        byte[] response = communication.sendAPDU(command);

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6A82"))
            throw new CompassError(ErrorMessage.TAG_OR_FILE_NOT_FOUND, "E205", status).format(Hex.fromBytes(data));
        if (!status.equals("9000"))
            throw CompassError.findError(status);
    }

    /**
     * Drops the trailing two status bytes. A reply of exactly two bytes, which is status only,
     * yields an empty array instead of a zero-length copy. Callers have already passed
     * getStatusWord, so data is never null here.
     */
    private static byte[] removeStatusWord(byte[] data) {
        if (data.length <= 2)
            return new byte[0];

        return Arrays.copyOfRange(data, 0, data.length - 2);
    }

    /**
     * Uses the same select-by-AID header as selectAid, but takes the AID as a hex string and
     * discards the reply. 6A82 maps to APPLET_NOT_FOUND with code E205, which
     * selectAvailableApplet relies on to move to the next candidate.
     */
    public final void selectApplet(String aidHex) throws CompassError {
        Logger.d("Select applet ...");

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00, Hex.toBytes(aidHex), (byte) 0x00).build());

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000": {
                break;
            }

            case "6A81": {
                throw new CompassError(ErrorMessage.CARD_BLOCKED_OR_FUNCTION_NOT_SUPPORTED, "E003", status);
            }

            case "6A82": {
                throw new CompassError(ErrorMessage.APPLET_NOT_FOUND, "E205", status);
            }

            default: {
                throw CompassError.findError(status);
            }
        }
    }

    /**
     * Tries the configured AIDs in list order and stops at the first that selects. An E205 error
     * on any entry but the last moves on to the next one. Any other error, or E205 on the last
     * entry, is rethrown. Example with three AIDs where the first is missing: index becomes 1 and
     * E205 continues, then the second succeeds and the loop breaks. An empty list selects nothing
     * and throws nothing.
     */
    public final void selectAvailableApplet() throws CompassError {
        List<String> appletAids = SDKSettings.getAppletAids();
        int index = 0;
        for (String appletAid : appletAids) {
            index++;
            try {
                selectApplet(appletAid);
                break;
            } catch (CompassError e) {
                // index is incremented before the attempt, so it equals the list size exactly when
                // the current AID is the last one.
                if (e.getCode().equals("E205") && index != appletAids.size())
                    continue;
                throw e;
            }
        }
    }

    /**
     * Builds the command with commandFactory.changePin using the PIN reference and the new value.
     * The status mapping is identical to unlockPin.
     */
    public final void createPin(String pinReference, byte[] value) throws CompassError {
        Logger.d("Sending create PIN query ...");

        byte[] response = communication.sendAPDU(commandFactory.changePin(pinReference, value));

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6982":
                throw new CompassError(ErrorMessage.PIN_RIGHT_NOT_GRANTED, "E202", status);

            case "6988":
                throw new CompassError(ErrorMessage.PIN_INCORRECTLY_FORMATTED, "E100", status);

            case "6A88":
                throw new CompassError(ErrorMessage.REFERENCE_NOT_FOUND, "E205", status);

            default:
                throw CompassError.findError(status);
        }
    }

    /**
     * Returns the card's reply payload on success. 6300 is reported as a wrong cryptogram (E202)
     * and 6985 as a technical error (E100).
     */
    public final byte[] externalAuthenticate(byte[] key, byte[] message) throws CompassError {
        Logger.d("Sending external authenticate query ...");

        byte[] response = communication.sendAPDU(commandFactory.externalAuthenticate(key, message));

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                return CardCommands.removeStatusWord(response);

            case "6300":
                throw new CompassError(ErrorMessage.WRONG_CRYPTOGRAM, "E202", status);

            case "6985":
                throw new CompassError(ErrorMessage.TECHNICAL_ERROR, "E100", status);

            default:
                throw CompassError.findError(status);
        }
    }

    /**
     * Maps PIN verification statuses. 6983 means the reference was not found. 63C0 and 6984 mean
     * blocked, reported with a counter of 0. Any other 63Cx reports a wrong PIN with a counter
     * taken from x.
     */
    public final void verifyPin(String pinReference, byte[] pin) throws CompassError {
        Logger.d("Sending verify PIN query ...");

        byte[] response = communication.sendAPDU(commandFactory.verifyPin(pinReference, pin));

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6983":
                throw new CompassError(ErrorMessage.REFERENCE_NOT_FOUND, "E205", status);

            // 63C0 is matched here before the default branch, so the counter branch below only
            // ever sees 63C1 through 63CF.
            case "63C0":
            case "6984":
                throw new CompassCounterError(ErrorMessage.PIN_BLOCKED, status, (byte) 0x0);

            default:
                if (status.startsWith("63C")) {
                    // Takes the fourth hex character of the status (for example "5" from "63C5"),
                    // converts it with Hex.toBytes, and passes its first byte as the
                    // remaining-attempts counter.
                    byte counter = Hex.toBytes(status.substring(3, 4))[0];

                    throw new CompassCounterError(ErrorMessage.WRONG_PIN_COUNTER, status, counter);
                }
                throw CompassError.findError(status);
        }
    }

    /**
     * Builds the command with commandFactory.resetPin from the file and both PIN strings. It
     * combines the create-PIN status mapping with the verify-PIN counter handling, including 63C0
     * and 6984 as blocked.
     */
    public final void changePin(byte[] file, String pin, String newPin) throws CompassError {
        Logger.d("Sending change PIN query ...");

        byte[] response = communication.sendAPDU(commandFactory.resetPin(file, pin, newPin));

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6982":
                throw new CompassError(ErrorMessage.PIN_RIGHT_NOT_GRANTED, "E202", status);

            case "6A88":
                throw new CompassError(ErrorMessage.REFERENCE_NOT_FOUND, "E205", status);

            case "63C0":
            case "6984":
                throw new CompassCounterError(ErrorMessage.PIN_BLOCKED, status, (byte) 0x0);

            case "6988":
                throw new CompassError(ErrorMessage.PIN_INCORRECTLY_FORMATTED, "E100", status);

            default:
                if (status.startsWith("63C")) {
                    byte counter = Hex.toBytes(status.substring(3, 4))[0];

                    throw new CompassCounterError(ErrorMessage.WRONG_PIN_COUNTER, status, counter);
                }

                throw CompassError.findError(status);
        }
    }

    // Reads the file in blocks of 205 bytes until the content announced by the data read so far is complete
    public final byte[] readFileContent(byte[] file, int type) throws CompassError {
        // Collects the decrypted chunks returned by readBinary; its current size is also what the
        // stop checks below measure.
        ByteArrayBuilder builder = new ByteArrayBuilder();

        int offset = 0;

        while (true) {
            // Type 1: the content announces its own length in bytes 4 and 5, and the whole file is
            // that value plus 10 bytes. For example, if those bytes read as 300, reading stops
            // once 310 or more bytes are held. Fewer than 6 bytes means the length is not yet
            // known, so reading goes on.
            if (type == 1) {
                if ((builder.size() >= 6) && ((Bytes.toUInt(new byte[]{builder.get(4), builder.get(5)}) + 10) <= builder.size())) {
                    break;
                }
            } else if (type == 2) {
                int index = 0;
                while (index < builder.size()) {
                    int length = Bytes.toUInt(builder.get(index));
                    if (length == 0)
                        return builder.build();

                    index += length + 1;

                    if (index >= builder.size())
                        break;

                    length = Bytes.toUInt(builder.get(index));
                    if (length == 0)
                        return builder.build();

                    index += length + 1;

                    if (index >= builder.size())
                        break;

                    // The third field of a group is skipped without a zero check, so only the
                    // first two fields can end the content.
                    index += Bytes.toUInt(builder.get(index)) + 1;
                }
            }

            // Any type value other than 1 or 2 skips both checks, so the file is read until a
            // short chunk arrives.
            byte[] buffer = readBinary(file, offset);

            // A chunk shorter than 205 bytes is taken as the end of the file and kept in full.
            // Example for a 450-byte file: reads at offsets 0 and 205 return full chunks and the
            // read at 410 returns 40 bytes, so 450 bytes are returned.
            if (buffer.length < 205) {
                builder.add(buffer);
                break;
            }

            // Only the first 205 bytes of a full reply are kept, so the next offset, 205 further
            // on, continues exactly where this chunk ended.
            builder.add(Arrays.copyOfRange(buffer, 0, 205));
            offset += 205;
        }

        return builder.build();
    }

    /**
     * Reads record number record (only its low 8 bits are sent) with P2 = 0x04, the same P2
     * formula readRecordBySfi uses but with SFI 0. The reply is decoded by the cryptography
     * provider for the given file.
     */
    public final byte[] readRecord(byte[] file, int record) throws CompassError {
        Logger.d("Sending read record query ...");

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x08, (byte) 0xB2, (byte) (record & 0xFF), (byte) 0x04, new byte[]{(byte) 0x96, 0x01, 0x00}, (byte) 0x00).build());

        String status = Hex.fromBytes(getStatusWord(response));
        if (!status.equals("9000"))
            throw CompassError.findError(status);

        return cryptographyProvider.secureMessagingResultDecrypt(file, response);
    }

    /**
     * Sends the balance-update instruction with data built by SecureMessagingCommands.buildSvaData
     * and Le 0x0D, then returns the reply payload. The 6581, 6985 and 6A80 mappings are shared
     * with increaseSvaValue and decreaseSvaValue, which differ only in the instruction byte.
     */
    public final byte[] updateSvaBalance(SvaOperationData svaOperation, Date endDate, byte[] file) throws CompassError {
        Logger.d("Sending update SVA balance query ...");

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x80, (byte) 0x36, (byte) 0x00, (byte) 0x00, SecureMessagingCommands.buildSvaData(svaOperation, endDate, file), (byte) 0x0D).build());

        String status = Hex.fromBytes(getStatusWord(response));

        switch (status) {
            case "9000":
                break;

            case "6581":
                throw new CompassError(ErrorMessage.BALANCE_VALUE_OUT_OF_RANGE, "E003", status);

            case "6985":
                throw new CompassError(ErrorMessage.TECHNICAL_ERROR, "E003", status);

            case "6A80":
                throw new CompassError(ErrorMessage.NEGATIVE_VALUE_FOUND, "E003", status);

            default:
                throw CompassError.findError(status);
        }

        return CardCommands.removeStatusWord(response);
    }

    /**
     * Sends the factory's deactivateCmac command for the given file; any status other than 9000
     * goes to the generic lookup.
     */
    public final void blockCard(byte[] file) throws CompassError {
        Logger.d("Sending card block query ...");

        byte[] response = communication.sendAPDU(commandFactory.deactivateCmac(file));

        String status = Hex.fromBytes(getStatusWord(response));
        if (!status.equals("9000"))
            throw CompassError.findError(status);
    }

    /**
     * Creates a program (ADF) under parent from the factory's createProgram command. 6A80 is taken
     * to mean the file identifier is already in use, and the error is formatted with the program's
     * file id.
     */
    public final void createAdf(byte[] parent, byte[] perso, byte level, CompassProgram winsProgram) throws CompassError {
        Logger.d("Sending create ADF query ...");

        byte[] response = communication.sendAPDU(commandFactory.createProgram(parent, perso, level, winsProgram));

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6A80"))
            throw new CompassError(ErrorMessage.EFID_ALREADY_EXIST, "E207", status).format(winsProgram.getFileId());

        if (!status.equals("9000"))
            throw CompassError.findError(status);
    }

    /**
     * The tag string must decode to at least two bytes. The first two become P1 and P2, and the
     * whole decoded tag must match the tag of the returned TLV.
     */
    public final byte[] getData(String tag, byte[] file) throws CompassError {
        byte[] dataClass = Hex.toBytes(tag);

        Logger.d("Sending get data query ...");

        if (dataClass.length < 2)
            throw new CompassError(ErrorMessage.INCORRECT_PARAMETERS, "E200");

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x88, (byte) 0xCA, dataClass[0], dataClass[1], new byte[]{(byte) 0x96, 0x01, 0x00}, (byte) 0).build());

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6A82":
            case "6A86":
                throw new CompassError(ErrorMessage.TAG_OR_FILE_NOT_FOUND, "E205", status).format(Hex.fromBytes(dataClass));

            default:
                throw CompassError.findError(status);
        }

        // The reply is decrypted before the 00 C9 check below, but that check and its slice use
        // the raw reply, not the decrypted content.
        byte[] content = cryptographyProvider.secureMessagingResultDecrypt(file, response);

        // A raw reply starting 00 C9 is read as a one-byte length at index 2 followed by the
        // value. For example, 00 C9 02 AA BB 90 00 returns AA BB.
        if ((response[0] == (byte) 0x00) && (response[1] == (byte) 0xC9))
            return Arrays.copyOfRange(response, 3, 3 + response[2]);

        // Otherwise exactly one TLV is parsed from the decrypted content. A missing TLV, or a tag
        // different from the requested one, raises TAG_NOT_FOUND_IN_RESPONSE.
        Tlv tlv = Tlv.parseOne(content);

        if (tlv == null || !Arrays.equals(tlv.getTag(), dataClass))
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE).format(Hex.fromBytes(dataClass));

        return tlv.getData();
    }

    /**
     * Creates a binary file under parentFile. As with the other create methods, 6A80 is reported
     * as the file id already existing (E207), formatted with the new file's id.
     */
    public final void createBinaryFile(byte[] parentFile, CompassBinaryFile binaryFile) throws CompassError {
        Logger.d("Sending create binary query ...");

        byte[] response = communication.sendAPDU(commandFactory.createBinaryFile(parentFile, binaryFile));

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6A80")) {
            throw new CompassError(ErrorMessage.EFID_ALREADY_EXIST, "E207", status).format(binaryFile.getFileId());
        }

        if (!status.equals("9000")) {
            throw CompassError.findError(status);
        }
    }

    /**
     * Same flow as createBinaryFile, using the factory's createPurseFile command and the purse
     * file's id in the error.
     */
    public final void createPurseFile(byte[] parentFile, CompassPurseFile purseFile) throws CompassError {
        Logger.d("Sending create purse file query ...");

        byte[] response = communication.sendAPDU(commandFactory.createPurseFile(parentFile, purseFile));

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6A80")) {
            throw new CompassError(ErrorMessage.EFID_ALREADY_EXIST, "E207", status).format(purseFile.getFileId());
        }

        if (!status.equals("9000")) {
            throw CompassError.findError(status);
        }
    }

    /**
     * Same flow as createBinaryFile, using the factory's createLinearFile command and the linear
     * file's id in the error.
     */
    public final void createLinearFile(byte[] parentFile, CompassLinearFile linearFile) throws CompassError {
        Logger.d("Sending create linear file query ...");

        byte[] response = communication.sendAPDU(commandFactory.createLinearFile(parentFile, linearFile));

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6A80")) {
            throw new CompassError(ErrorMessage.EFID_ALREADY_EXIST, "E207", status).format(linearFile.getFileId());
        }

        if (!status.equals("9000")) {
            throw CompassError.findError(status);
        }
    }

    /**
     * The SFI must fit in 5 bits (0 to 0x1F) because it is shifted into the upper bits of P2.
     * Values outside that range raise OUT_OF_BOUND_MEMORY before anything is sent.
     */
    public final byte[] readRecordBySfi(byte[] file, int sfi, int record) throws CompassError {
        Logger.d("Sending read record query ...");

        if (sfi > 0x1F || sfi < 0x00) {
            throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200").format("Sfi ".concat(String.valueOf(sfi)), 0x1F);
        }

        // P2 = (sfi << 3) + 4; for example, SFI 3 gives 0x18 + 4 = 0x1C. The record number keeps
        // only its low 8 bits in P1.
        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x08, (byte) 0xB2, (byte) (record & 0xFF), (byte) ((sfi << 3) + 4), new byte[]{(byte) 0x96, 0x01, 0x00}, (byte) 0x00).build());

        String status = Hex.fromBytes(getStatusWord(response));
        // A missing file is reported with the SFI in hex, for example "SFI 03".
        if (status.equals("6A82")) {
            throw new CompassError(ErrorMessage.TAG_OR_FILE_NOT_FOUND, "E205", status).format(("SFI ".concat(Hex.fromBytes((byte) (sfi & 0xFF)))));
        }

        if (!status.equals("9000")) {
            throw CompassError.findError(status);
        }

        return cryptographyProvider.secureMessagingResultDecrypt(file, response);
    }

    /**
     * Appends data as a new record using the factory's appendRecord command. 6981 means the target
     * is not a record file and 6700 means the data is too long.
     */
    public final void appendRecord(byte[] file, byte[] data) throws CompassError {
        Logger.d("Sending append record query ...");

        byte[] response = communication.sendAPDU(commandFactory.appendRecord(file, data));
        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6981":
                throw new CompassError(ErrorMessage.WRONG_FILE_TYPE, "E003", status);

            case "6700":
                throw new CompassError(ErrorMessage.DATA_TOO_BIG, "E203", status);

            default:
                throw CompassError.findError(status);
        }
    }

    /**
     * Identical to updateSvaBalance except for instruction 0x30; returns the reply payload without
     * the status word.
     */
    public final byte[] increaseSvaValue(SvaOperationData svaOperation, Date endDate, byte[] file) throws CompassError {
        Logger.d("Sending increase SVA value query ...");

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x80, (byte) 0x30, (byte) 0x00, (byte) 0x00, SecureMessagingCommands.buildSvaData(svaOperation, endDate, file), (byte) 0x0D).build());

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6581":
                throw new CompassError(ErrorMessage.BALANCE_VALUE_OUT_OF_RANGE, "E003", status);

            case "6985":
                throw new CompassError(ErrorMessage.TECHNICAL_ERROR, "E003", status);

            case "6A80":
                throw new CompassError(ErrorMessage.NEGATIVE_VALUE_FOUND, "E003", status);

            default:
                throw CompassError.findError(status);
        }

        return CardCommands.removeStatusWord(response);
    }

    /**
     * The offset is split over P1 and P2: P1 takes bits 8 to 14 and P2 the low byte. For example,
     * offset 410 (0x019A) gives P1 0x01 and P2 0x9A. Offsets above 0x7FFF cannot be encoded and
     * are rejected before sending.
     */
    public final byte[] readBinary(byte[] file, int offset) throws CompassError {
        Logger.d("Sending read binary query ...");

        if (offset > 0x7FFF) {
            throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200").format("Offset", 0x7FFF);
        }

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x8, (byte) 0xB0, (byte) ((offset & 0x7F00) >> 8), (byte) offset, new byte[]{(byte) 0x96, 0x01, 0x00}, (byte) 0x00).build());

        String status = Hex.fromBytes(getStatusWord(response));
        if (!status.equals("9000")) {
            throw CompassError.findError(status);
        }

        // Returns the content as decoded by the cryptography provider for the given file.
        // readFileContent relies on the length of this result to detect the last chunk.
        return cryptographyProvider.secureMessagingResultDecrypt(file, response);
    }

    /**
     * Writes data at offset with the factory's updateBinary command. 6985 is reported as
     * PROGRAM_DISABLED rather than going through the generic lookup.
     */
    public final void updateBinary(byte[] file, int offset, byte[] data) throws CompassError {
        Logger.d("Sending update binary query ...");

        byte[] response = communication.sendAPDU(commandFactory.updateBinary(file, offset, data));

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6985")) {
            throw new CompassError(ErrorMessage.PROGRAM_DISABLED, "E003", status);
        }

        if (!status.equals("9000"))
            throw CompassError.findError(status);
    }

    /**
     * Same tag rules and 00 C9 shortcut as getData, but the command carries no data field and the
     * reply is used without decryption. Errors are formatted with the caller's original tag
     * string.
     */
    public final byte[] getDataNoSm(String tag) throws CompassError {
        Logger.d("Sending get data query (no SM) ...");

        byte[] dataClass = Hex.toBytes(tag);

        if (dataClass.length < 2)
            throw new CompassError(ErrorMessage.INCORRECT_PARAMETERS, "E200");

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x80, (byte) 0xCA, dataClass[0], dataClass[1], null, (byte) 0).build());

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6A82":
            case "6A86":
                throw new CompassError(ErrorMessage.TAG_OR_FILE_NOT_FOUND, "E205", status).format(tag);

            default:
                throw CompassError.findError(status);
        }

        if ((response[0] == (byte) 0x00) && (response[1] == (byte) 0xC9))
            return Arrays.copyOfRange(response, 3, 3 + response[2]);

        // The TLV is parsed straight from the raw reply, status bytes included, since nothing has
        // stripped or decrypted it.
        Tlv tlv = Tlv.parseOne(response);

        if (tlv == null || !Arrays.equals(tlv.getTag(), dataClass))
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format(tag);

        return tlv.getData();
    }

    /**
     * Writes value under the decoded tag through the factory's putData command. 6985 is reported
     * as the data object already existing, and 6A82 or 6A86 as the tag or file not being found.
     */
    public final void putData(byte[] file, String tag, byte[] value) throws CompassError {
        Logger.d("Sending put data query ...");

        byte[] response = communication.sendAPDU(commandFactory.putData(file, Hex.toBytes(tag), value));

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6985":
                throw new CompassError(ErrorMessage.DATA_OBJECT_TEMPLATE_ALREADY_CREATED, "E207", status);

            case "6A82":
            case "6A86":
                throw new CompassError(ErrorMessage.TAG_OR_FILE_NOT_FOUND, "E205", status).format(tag);

            default:
                throw CompassError.findError(status);
        }
    }

    /**
     * Creates a data object from the factory's putDataObject command. Only 6985 gets its own
     * message; other non-9000 statuses go to the generic lookup.
     */
    public final void createDataTag(byte[] file, String tag, DataObject content) throws CompassError {
        Logger.d("Sending create data tag query ...");

        byte[] response = communication.sendAPDU(commandFactory.putDataObject(file, Hex.toBytes(tag), content));

        String status = Hex.fromBytes(getStatusWord(response));
        if (status.equals("6985")) {
            throw new CompassError(ErrorMessage.DATA_OBJECT_TEMPLATE_ALREADY_CREATED, "E207", status);
        }

        if (!status.equals("9000"))
            throw CompassError.findError(status);
    }

    /**
     * Identical to increaseSvaValue and updateSvaBalance except for instruction 0x32, with the
     * same status mapping and payload return.
     */
    public final byte[] decreaseSvaValue(SvaOperationData svaOperation, Date endDate, byte[] file) throws CompassError {
        Logger.d("Sending decrease SVA value query ...");

        byte[] response = communication.sendAPDU(new ApduBuilder((byte) 0x80, (byte) 0x32, (byte) 0x00, (byte) 0x00, SecureMessagingCommands.buildSvaData(svaOperation, endDate, file), (byte) 0x0D).build());

        String status = Hex.fromBytes(getStatusWord(response));
        switch (status) {
            case "9000":
                break;

            case "6581":
                throw new CompassError(ErrorMessage.BALANCE_VALUE_OUT_OF_RANGE, "E003", status);

            case "6985":
                throw new CompassError(ErrorMessage.TECHNICAL_ERROR, "E003", status);

            case "6A80":
                throw new CompassError(ErrorMessage.NEGATIVE_VALUE_FOUND, "E003", status);

            default:
                throw CompassError.findError(status);
        }

        return CardCommands.removeStatusWord(response);
    }
}
