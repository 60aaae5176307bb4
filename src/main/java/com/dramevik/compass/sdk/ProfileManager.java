package com.dramevik.compass.sdk;

import android.content.Context;

import com.dramevik.compass.communication.ICommunication;
import com.dramevik.compass.cryptography.ICryptographyProvider;
import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.sdk.data.BiometricHash;
import com.dramevik.compass.sdk.data.CompassBinaryFile;
import com.dramevik.compass.sdk.data.DataObject;
import com.dramevik.compass.sdk.data.ProfileDataRecord;
import com.dramevik.compass.sdk.type.HashType;
import com.dramevik.compass.sdk.type.ProfileDataType;
import com.dramevik.compass.util.CompassUtil;
import com.dramevik.compass.util.Logger;
import com.dramevik.compass.util.base.ApplicationContext;
import com.dramevik.compass.util.builder.ByteArrayBuilder;
import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.convertor.Hex;
import com.dramevik.compass.util.parser.Tlv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Performs read and write operations with compass card on profile level.
 * This class provides full control of all profile related functions for device private data including biometric hashes. Using access verify cryptogram and cryptogram derivation,
 * all functions have secure messaging enabled to ensure data security and sign attempt to be applied on the card.
 */
public class ProfileManager {

    private ICommunication communication;
    private CardCommands cardSession;

    /**
     * Constructor to create profile manager object.
     * @param context Application Android Context. Usage of {@link Activity#getApplicationContext()} recommended to avoid memoryLeak.
     * @param communication impIementation of Communication interface.
     * @param cryptographyProvider implementation of Cryptography interface.
     */
    public ProfileManager(Context context, ICommunication communication, ICryptographyProvider cryptographyProvider) {
        ApplicationContext.setContext(context, false);
        this.communication = communication;
        // communication is kept alongside cardSession because every operation calls connect on it
        // directly before sending commands.
        cardSession = new CardCommands(communication, cryptographyProvider);
    }

    // COMMUNICATION WITH CARD

    private ProfileDataRecord readRecord(byte[] cryptogramCard, ProfileDataRecord data, byte[] filePath) throws CompassError {
        String fieldType = data.getType();

        // The read check passes true while writeRecord passes false, so the accepted types may
        // differ between reading and writing.
        if (!ProfileDataType.isCorrectValue(fieldType, true)) {
            throw new CompassError(ErrorMessage.INCORRECT_FIELD_TYPE, "E200").format(fieldType);
        }

        // The GUID is held in a binary file, not a data tag, so it is read by file path; filePath
        // must be non-null for this tag.
        if (fieldType.equals(Tags.FCI_GUID_UNIQUE_IDENTIFIER)) {
            cardSession.selectFile(filePath);
            byte[] dataTagBytes = cardSession.readFileContent(cryptogramCard, 0);

            // Content beyond 32 bytes is dropped, matching the 32-byte file createProfile
            // allocates.
            if (dataTagBytes.length > 32) {
                dataTagBytes = Arrays.copyOfRange(dataTagBytes, 0, 32);
            }

            return new ProfileDataRecord(fieldType, dataTagBytes);
        } else {
            String cardTag = fieldType;

            if (fieldType.equals(Tags.ID_LIFE_CYCLE_STATUS)) {
                int pos = data.getPositionInList();
                // The occurrence is encoded by adding the position to the last tag byte; DF51 with
                // position 3 becomes DF54, and the highest position 9 gives DF5A.
                if (pos >= 0 && pos <= 9) {
                    byte[] tag = Hex.toBytes(fieldType);
                    tag[tag.length - 1] = (byte) (tag[tag.length - 1] + pos);
                    cardTag = Hex.fromBytes(tag);
                } else {
                    throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200").format(fieldType, 9);
                }
            } else if (fieldType.equals(Tags.ADDITIONAL_ID_DATA)) {
                int pos = data.getPositionInList();
                // Additional ID data uses the same encoding; positions 0 to 50 map DF11 to DF43,
                // the 51 occurrences createProfile registers.
                if (pos >= 0 && pos <= 50) {
                    byte[] tag = Hex.toBytes(fieldType);
                    tag[tag.length - 1] = (byte) (tag[tag.length - 1] + pos);
                    cardTag = Hex.fromBytes(tag);
                } else {
                    throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200").format(fieldType, 50);
                }
            }

            // the PIN field is read through the PIN try counter tag
            if (data.getType().equals("Pin1")) {
                cardTag = Tags.PIN_TRY_COUNTER;
            }

            byte[] cardData = cardSession.getData(cardTag, cryptogramCard);

            if (data.getType().equals("Pin1")) {
                // Only the first byte of the try counter response is kept; an empty response
                // yields a single zero byte because copyOfRange pads.
                cardData = Arrays.copyOfRange(cardData, 0, 1);
            }

            // Unlike the GUID branch, the result keeps the caller's position, even for tags that
            // ignore it.
            return new ProfileDataRecord(fieldType, data.getPositionInList(), cardData);
        }
    }

    private void writeRecord(byte[] cryptogramCard, ProfileDataRecord data, byte[] filePath) throws CompassError {
        String fieldType = data.getType();

        if (!ProfileDataType.isCorrectValue(fieldType, false)) {
            throw new CompassError(ErrorMessage.INCORRECT_FIELD_TYPE, "E200").format(fieldType);
        }

        // Size is checked before any card command, so oversized data fails without touching the
        // card.
        ProfileDataType.checkFieldSize(data.getType(), data.getData());

        if (fieldType.equals(Tags.FCI_GUID_UNIQUE_IDENTIFIER)) {
            cardSession.selectFile(filePath);
            // The GUID is written from offset 0 of its binary file.
            cardSession.updateBinary(cryptogramCard, 0, data.getData());
        } else {
            // Occurrence tags are derived exactly as in readRecord; both must change together or a
            // written value is read back from a different tag.
            if (fieldType.equals(Tags.ID_LIFE_CYCLE_STATUS)) {
                int pos = data.getPositionInList();
                if (pos >= 0 && pos <= 9) {
                    byte[] tag = Hex.toBytes(fieldType);
                    tag[tag.length - 1] = (byte) (tag[tag.length - 1] + pos);
                    fieldType = Hex.fromBytes(tag);
                } else {
                    throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200").format(fieldType, 9);
                }
            } else if (fieldType.equals(Tags.ADDITIONAL_ID_DATA)) {
                int pos = data.getPositionInList();
                if (pos >= 0 && pos <= 50) {
                    byte[] tag = Hex.toBytes(fieldType);
                    tag[tag.length - 1] = (byte) (tag[tag.length - 1] + pos);
                    fieldType = Hex.fromBytes(tag);
                } else {
                    throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200").format(fieldType, 50);
                }
            }
            // fieldType now holds the derived tag, for example DF54 for life cycle position 3.
            cardSession.putData(cryptogramCard, fieldType, data.getData());
        }
    }

    // CARD OPERATIONS

    /**
     * Creates files required to put data on card and add personal occurrence fields of additional user ID data.
     * Command process function creates all files and add all possible occurrence of user data that can be stored:
     * <ol>
     *     <li>creates profile files (three binary files):
     *         <ul>
     *             <li>device private data (maximal defined number of programs * 68 bytes + 1 for validation)</li>
     *             <li>hashes (allocation lengths: maximal number of hashes * 4 Bytes + padding byte)</li>
     *             <li>FCI GUID unique identifier (32 bytes)</li>
     *         </ul>
     *     </li>
     *     <li>creates the BF11 data object</li>
     *     <li>adds empty tags of additional user ID that can be stored (first name, last name, date of birth, gender, addresses and additional user ID data)</li>
     * </ol>
     * @exception CompassError specific e.code thrown
     */
    public void createProfile() throws CompassError {
        Logger.i("Action : Create profile");

        //try to connect from communication layer.
        communication.connect(10000);

        //select available applet.
        cardSession.selectAvailableApplet();

        // set Master key diversifier.
        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        // This is read without secure messaging because no cryptogram exists yet, and before the
        // profile applet is selected.
        int maxProgramCount = Bytes.toUInt(cardSession.getDataNoSm(Tags.MAXIMUM_NUMBER_OF_PROGRAMS));

        //select profile applet.
        byte[] profileAid = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectResponse = cardSession.selectAid(profileAid);

        //prepare session keys.
        AuthenticationManager.setKeyReference(selectResponse, cardSession.getCryptographyProvider());

        //apply verify cryptogram and generates cryptogram card
        byte[] cryptogramCard = AuthenticationManager.verifyCryptogram(cardSession);

        // Every file identifier in the FCI (6F, then A5 holding C3, C4, C5 and C6) is required, so
        // a response lacking any of them fails before a file is created.
        Tlv fciTagBytes = Tlv.parseOne(selectResponse);

        if (fciTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");

        Tlv fciProprietaryTagBytes = Tlv.searchTag(fciTagBytes.getChildren(), "A5");

        if (fciProprietaryTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");

        Tlv fileIdFciGuidTagBytes = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), Tags.FCI_GUID_UNIQUE_IDENTIFIER);

        if (fileIdFciGuidTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format(Tags.FCI_GUID_UNIQUE_IDENTIFIER);

        Tlv fileIdProfileTagBytes = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), "C4");

        if (fileIdProfileTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C4");

        Tlv fileIdBioHashTagBytes = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), "C5");

        if (fileIdBioHashTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C5");

        Tlv fileIdFidoTagBytes = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), "C6");

        if (fileIdFidoTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C6");

        // create profile Device Private Data file
        try {
            // The file holds 68 bytes per program plus one byte; 10 programs give a 681-byte file.
            int packLength = 68 * maxProgramCount;
            CompassBinaryFile fileProfile = new CompassBinaryFile(Hex.fromBytes(fileIdProfileTagBytes.getData()), packLength + 1);
            cardSession.createBinaryFile(cryptogramCard, fileProfile);
        } catch (CompassError e) {
            // file already exists: select it
            if (e.getCardStatusCode().equals("6A80")) {
                byte[] cardFilePath = Hex.toBytes(Hex.fromBytes(fileIdProfileTagBytes.getData()));
                cardSession.selectFile(cardFilePath);
            } else
                throw e;
        }

        // create bio hash file
        try {
            byte[] rawMaxHashCount = cardSession.getData(Tags.MAXIMUM_BIO_HASHES_COUNT, cryptogramCard);
            int maxHashCount = Bytes.toUInt(rawMaxHashCount);
            // The table holds 4 bytes per hash type plus one byte; 8 hashes give a 33-byte table,
            // with slot n at offset 4n as setHash writes it.
            int hashMaxLength = 4 * maxHashCount;
            CompassBinaryFile fileBioHash = new CompassBinaryFile(Hex.fromBytes(fileIdBioHashTagBytes.getData()), hashMaxLength + 1);
            cardSession.createBinaryFile(cryptogramCard, fileBioHash);
        } catch (CompassError e) {
            // As with the profile file, 6A80 is taken as an existing file and selected; any other
            // status aborts.
            if (e.getCardStatusCode().equals("6A80")) {
                byte[] cardFilePath = Hex.toBytes(Hex.fromBytes(fileIdBioHashTagBytes.getData()));
                cardSession.selectFile(cardFilePath);
            } else
                throw e;
        } // create BF tag
        try {
            DataObject tag = new DataObject((byte) 72, (byte) 0, (byte) 0);
            cardSession.createDataTag(cryptogramCard, "BF11", tag);
        } catch (CompassError e) {
            // Status 6985 on BF11 creation is ignored so that a repeated call continues; any other
            // status aborts.
            if (!e.getCardStatusCode().equals("6985")) {
                throw e;
            }
        }

        // Each entry is a tag followed by a 0, which registers the tag with no value; all entries
        // go to the card in one PUT DATA on 00FF.
        ByteArrayBuilder valuesToStore = new ByteArrayBuilder();

        valuesToStore.add(Hex.toBytes(Tags.FIRST_NAME)).add(0);
        valuesToStore.add(Hex.toBytes(Tags.LAST_NAME)).add(0);
        valuesToStore.add(Hex.toBytes(Tags.DATE_OF_BIRTH)).add(0);
        valuesToStore.add(Hex.toBytes(Tags.GENDER)).add(0);
        valuesToStore.add(Hex.toBytes(Tags.ADDRESS)).add(0);
        valuesToStore.add(Hex.toBytes(Tags.MOBILE_NUMBER)).add(0);
        valuesToStore.add(Hex.toBytes(Tags.COMPASS_ACCOUNT_IDENTIFIER)).add(0);

        byte[] rawAdditionIdTag = Hex.toBytes(Tags.ADDITIONAL_ID_DATA);
        // Positions 0 to 50 inclusive give 51 tags, DF11 to DF43, the same range readRecord and
        // writeRecord accept. The first tag byte is kept and only the last one is offset.
        for (int i = 0; i <= 50; i++) {
            byte byte1 = rawAdditionIdTag[0];
            byte byte2 = (byte) (rawAdditionIdTag[rawAdditionIdTag.length - 1] + i);
            valuesToStore.add(byte1, byte2).add(0);
        }

        byte[] bytesToSend = valuesToStore.build();
        cardSession.putData(cryptogramCard, "00FF", bytesToSend);

        try {

            // create FCI GUID file
            CompassBinaryFile fileGuid = new CompassBinaryFile(Hex.fromBytes(fileIdFciGuidTagBytes.getData()), 32);
            // The GUID file is 32 bytes, the length readRecord truncates to. It is created after
            // the tag registration, so a failure here leaves the tags already sent.
            cardSession.createBinaryFile(cryptogramCard, fileGuid);

        } catch (CompassError e) {
            if (e.getCardStatusCode().equals("6A80")) {
                byte[] cardFilePath = Hex.toBytes(Hex.fromBytes(fileIdFciGuidTagBytes.getData()));
                cardSession.selectFile(cardFilePath);

            } else
                throw e;
        }
    }

    /**
     * Reads bio hash for passed index from card.
     * @param index identifier of hash in indexed file.
     * @return corresponding {@link BiometricHash}
     * @throws CompassError specific e.code thrown in case read function failed, a special check is performed on data reading:
     * <ol>
     * <li>calculates CRC of hash stored value</li>
     * <li>compare calculated value to already existing stored CRC of hash</li>
     * <li>if value are equals then hash data is sent back</li>
     * <li>else a checksum exception e.code is thrown</li>
     * </ol>
     */
    public BiometricHash getHashByIndex(int index) throws CompassError {

        // A negative index is rejected before any card communication; the upper bound needs the
        // card's maximum and is checked after the session is set up.
        if (index >= 0) {
            Logger.i("Action : Get hash");
        } else {
            throw new CompassError(ErrorMessage.HASH_WRONG_INDEX, "E200");
        }

        //try to connect from communication layer.
        communication.connect(10000);

        //select available applet.
        cardSession.selectAvailableApplet();

        // set Master key diversifier.
        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        //select Profile applet.
        byte[] profileAid = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectResponse = cardSession.selectAid(profileAid);

        //initialize session keys.
        AuthenticationManager.setKeyReference(selectResponse, cardSession.getCryptographyProvider());

        //apply verify cryptogram and generates cryptogram card
        byte[] cryptogramCard = AuthenticationManager.verifyCryptogram(cardSession);

        byte[] rawMaxiBiometricHashes = cardSession.getData(Tags.MAXIMUM_BIO_HASHES_COUNT, cryptogramCard);
        int maxiBiometricHashes = Bytes.toUInt(rawMaxiBiometricHashes);

        // unable to select non-existing file to read it later
        if (index >= maxiBiometricHashes) {
            throw new CompassError(ErrorMessage.HASH_INDEX_TOO_HIGH, "E200");
        }

        // Hash files are numbered from one, so index 0 maps to 5F01 and index 9 to 5F0A.
        String hashIndex = String.format("5F%02X", index + 1);
        byte[] cardFilePath = Hex.toBytes(hashIndex);
        cardSession.selectFile(cardFilePath);

        // file layout: type (4 bytes), length (2 bytes), value, CRC (4 bytes)
        byte[] fileContent = cardSession.readFileContent(cryptogramCard, 1);
        byte[] rawType = Arrays.copyOfRange(fileContent, 0, 4);

        byte[] rawLength = Arrays.copyOfRange(fileContent, 4, 6);
        int length = Bytes.toUInt(rawLength);

        // The value and CRC positions follow the stored length; a length of 256 puts the CRC at
        // bytes 262 to 265. Arrays.copyOfRange pads with zeros past the end of the content, so a
        // short record yields a zero-padded value or CRC before the comparison.
        byte[] value = Arrays.copyOfRange(fileContent, 6, 6 + length);
        byte[] crc = Arrays.copyOfRange(fileContent, 6 + length, 10 + length);

        byte[] crcCalculated = BiometricHash.calculateCRC(value);

        // validate data. Test checksum
        if (!Arrays.equals(crcCalculated, crc)) {
            throw new CompassError(ErrorMessage.HASH_CRC_CHECK_FAILED, "E202");
        }

        // The type comes from the hash file itself, not from the type table.
        return new BiometricHash(value, Bytes.toUInt(rawType), index);
    }

    /**
     * Read bio hash list for corresponding passed type.
     * <p>Hash type must be a value accepted by {@link HashType#isCorrectValue}.
     *  @param type Type of hash in the supported type list
     * @return list of {@link BiometricHash}
     * @throws CompassError specific e.code thrown in case read function failed
     */
    public List<BiometricHash> getHashByType(int type) throws CompassError {

        // An unsupported type is rejected before any card communication.
        if (!HashType.isCorrectValue(type)) {
            throw new CompassError(ErrorMessage.WRONG_HASH_TYPE_FOUND, "E200");
        }

        Logger.i("Action : Get Hash by type");
        List<BiometricHash> hashes = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();

        //try to connect from communication layer.
        communication.connect(10000);

        //select available applet.
        cardSession.selectAvailableApplet();

        // set Master key diversifier.
        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        //select Profile applet.
        byte[] profileAid = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectResponse = cardSession.selectAid(profileAid);

        //initialize session keys.
        AuthenticationManager.setKeyReference(selectResponse, cardSession.getCryptographyProvider());

        //apply verify cryptogram and generates cryptogram card
        byte[] cryptogramCard = AuthenticationManager.verifyCryptogram(cardSession);

        //get file identifiers
        Tlv fciTagBytes = Tlv.parseOne(selectResponse);

        if (fciTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");

        Tlv fciProprietaryTagBytes = Tlv.searchTag(fciTagBytes.getChildren(), "A5");

        if (fciProprietaryTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");

        Tlv fAuID1 = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), "C5");

        if (fAuID1 == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C5");

        byte[] fileBioHash = fAuID1.getData();

        cardSession.selectFile(fileBioHash);
        byte[] bio_hash = cardSession.readBinary(cryptogramCard, 0);

        // search for necessary hash type

        for (int i = 0; i < bio_hash.length; ) {
            // Table entry i occupies bytes 4i to 4i+3, so a match at offset 12 is index 2, read
            // from file 5F03; a trailing partial group is zero-padded before comparison.
            int typeHash = Bytes.toUInt(Arrays.copyOfRange(bio_hash, i, i + 4));
            if (typeHash == type) {
                indexes.add(i / 4);
            }
            i += 4;
        }

        // A hash that fails to load or fails its CRC is logged and skipped, so the returned list
        // may hold fewer entries than the table matches.
        for (int index : indexes) {
            try {
                String hashIndex = String.format("5F%02X", index + 1);
                byte[] cardFilePath = Hex.toBytes(hashIndex);
                cardSession.selectFile(cardFilePath);

                byte[] fileContent = cardSession.readFileContent(cryptogramCard, 1);

                byte[] rawLength = Arrays.copyOfRange(fileContent, 4, 6);

                int length = Bytes.toUInt(rawLength);


                byte[] value = Arrays.copyOfRange(fileContent, 6, 6 + length);
                byte[] crc = Arrays.copyOfRange(fileContent, 6 + length, 10 + length);

                byte[] crcCalculated = BiometricHash.calculateCRC(value);

                // validate data. Test checksum
                if (!Arrays.equals(crcCalculated, crc)) {
                    throw new CompassError(ErrorMessage.HASH_CRC_CHECK_FAILED, "E202");
                }

                // The record is labelled with the requested type; the type stored inside the hash
                // file is not read here.
                hashes.add(new BiometricHash(value, type, index));
            } catch (CompassError e) {
                Logger.w(String.format("Can't load bio Hash %d: %s", index, e.getMessage()));
            }
        }
        return hashes;
    }

    /**
     * Reads profile data on card.
     * @param fields list of element identification to read.
     * @return the list of profile fields read.
     * <p>In case of e.code is correctly returned by this function, read profile information are stored on {@link ProfileDataRecord} list.
     * <ol>
     *  <li>Type of field in record</li>
     *  <li>Invocation position of field. In profile model, some fields can be repeated several times like ID life cycle status or list of additional ID data</li>
     * <li> Data read from field.
     * 	</ol>
     * <p>Else, in case of failed function execution, corresponding e.code is returned by Compass error (specific card e.code or SDK related e.code)</p>
     */
    public List<ProfileDataRecord> readProfileData(List<ProfileDataRecord> fields) throws CompassError {
        Logger.i("Action : Read profile data");
        List<ProfileDataRecord> results = new ArrayList<>();

        List<ProfileDataRecord> mobileFields = new ArrayList<>();
        List<ProfileDataRecord> profileFields = new ArrayList<>();
        // These three tags are read in the master file context and all others in the profile
        // applet. Because of this split, results list these three first, not in input order.
        for (final ProfileDataRecord field : fields) {
            if (field.getType().equals(Tags.MAXIMUM_NUMBER_OF_PROGRAMS)
                    || field.getType().equals(Tags.PROGRAMS_COUNT)
                    || field.getType().equals(Tags.CONSUMER_DEVICE_ID)) {
                mobileFields.add(field);
            } else {
                profileFields.add(field);
            }
        }

        //try to connect from communication layer.
        communication.connect(10000);

        //select available applet.
        cardSession.selectAvailableApplet();

        // set Master key diversifier.
        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        //select Profile applet.
        byte[] profileAid = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectResponse = cardSession.selectAid(profileAid);

        //initialize session keys.
        AuthenticationManager.setKeyReference(selectResponse, cardSession.getCryptographyProvider());

        // Master file 3F00 is selected before the first cryptogram so that the device-level tags
        // are read there.
        byte[] masterFilePath = Hex.toBytes("3F00");
        cardSession.selectFile(masterFilePath);

        //apply verify cryptogram and generates cryptogram card
        byte[] cryptogramCard = AuthenticationManager.verifyCryptogram(cardSession);

        for (final ProfileDataRecord mobileField : mobileFields) {
            if (mobileField != null) {
                try {
                    // A null path is passed because the GUID tag always falls in profileFields.
                    ProfileDataRecord result = readRecord(cryptogramCard, mobileField, null);
                    result.setExecutionError(null);
                    results.add(result);
                } catch (CompassError e) {
                    // A failed field is returned as the input record carrying its error, and the
                    // remaining fields are still read.
                    mobileField.setExecutionError(e);
                    results.add(mobileField);
                }
            }
        }

        // select profile and read profile fields

        selectResponse = cardSession.selectAid(profileAid);
        //apply verify cryptogram and generates cryptogram card
        cryptogramCard = AuthenticationManager.verifyCryptogram(cardSession);

        //get file identifiers
        Tlv fciTagBytes = Tlv.parseOne(selectResponse);

        // The FCI is parsed from the second selection; a missing tag here throws and discards the
        // device-level results already gathered.
        if (fciTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");

        Tlv fciProprietaryTagBytes = Tlv.searchTag(fciTagBytes.getChildren(), "A5");

        if (fciProprietaryTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");

        Tlv fAuID1 = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), Tags.FCI_GUID_UNIQUE_IDENTIFIER);

        if (fAuID1 == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format(Tags.FCI_GUID_UNIQUE_IDENTIFIER);

        byte[] fileGuid = fAuID1.getData();

        for (final ProfileDataRecord profileField : profileFields) {
            if (profileField != null) {
                try {
                    ProfileDataRecord result = readRecord(cryptogramCard, profileField, fileGuid);
                    result.setExecutionError(null);
                    results.add(result);
                } catch (CompassError e) {
                    profileField.setExecutionError(e);
                    results.add(profileField);
                }
            }
        }
        return results;
    }

    /**
     * Load bio hash on card.
     * <p>In case of hash index replacement argument is set to negative value, then new hash is added. This case is only available if maximum hashes count is not reached.
     * In case the maximum number of hashes is reached, a corresponding exception is thrown.
     * <p>A bio hashes maximum number can be read by calling {@link ProfileManager#readProfileData} function with {@link Tags#MAXIMUM_BIO_HASHES_COUNT},
     * returned data is rowData and must be converted to integer.</p>
     * <p>Different conditions may happen during hash loading operation:
     *<ol>
     * <li>if passed index value is negative and maximum number of possible hashes is not reached, then a new hash location is found in a bio hash file</li>
     * <li>if passed index value is positive but under maximum number of possible hashes then hash value is overwritten in selected file by this value</li>
     * <li>if passed index value is greater than or equal to number of possible hashes, then a corresponding exception is thrown</li>
     * <p>Once hash value has been written on defined file location, type is checked is hash file and written in bio hash type table (hash size is 1035 bytes).
     * This previous file location verification permit to check is value type is properly saved on file.
     * In case type saved in bio hash file doesn't match received value, corresponding exception is returned.
     * </ol>
     * @param hash {@link BiometricHash} formated data
     * @exception CompassError specific e.code thrown in case read function failed
     */
    public void setHash(BiometricHash hash) throws CompassError {
        Logger.i("Action : Set hash");

        //try to connect from communication layer.
        communication.connect(10000);

        //select available applet.
        cardSession.selectAvailableApplet();

        // set Master key diversifier.
        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        //select Profile applet.
        byte[] profileAid = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectResponse = cardSession.selectAid(profileAid);

        //initialize session keys.
        AuthenticationManager.setKeyReference(selectResponse, cardSession.getCryptographyProvider());

        //apply verify cryptogram and generates cryptogram card
        byte[] cryptogramCard = AuthenticationManager.verifyCryptogram(cardSession);

        Tlv fciTagBytes = Tlv.parseOne(selectResponse);

        if (fciTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");

        Tlv fciProprietaryTagBytes = Tlv.searchTag(fciTagBytes.getChildren(), "A5");

        if (fciProprietaryTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");

        Tlv fAuID1 = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), "C5");

        if (fAuID1 == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C5");

        byte[] fileBioHash = fAuID1.getData();

        byte[] rawMaxHashCount = cardSession.getData(Tags.MAXIMUM_BIO_HASHES_COUNT, cryptogramCard);
        int maxHashCount = Bytes.toUInt(rawMaxHashCount);

        String index;
        int id;
        String hashIndex;

        if (hash.getIndex() < 0) { // enter new hash value

            cardSession.selectFile(fileBioHash);

            byte[] fileBioHashContent = cardSession.readBinary(cryptogramCard, 0);
            fileBioHashContent = CompassUtil.trimHashTable(fileBioHashContent);

            // After trimming, each remaining 4-byte entry is one stored hash, so the entry count
            // is the next free id; 12 bytes give id 3 and file 5F04.
            id = fileBioHashContent.length / 4;

            if (id >= maxHashCount) { // not enough space
                throw new CompassError(ErrorMessage.BIO_HASH_FULL, "E203").format(maxHashCount);
            }

            // Only an id+1 whose hex form has two characters makes a valid 5Fxx file id; a longer
            // form is rejected.
            index = Hex.fromBytes(Bytes.fromInt(id + 1));
            if (index.length() == 2) {

                hashIndex = "5F" + index;

            } else
                throw new CompassError(ErrorMessage.HASH_INDEX_TOO_HIGH).format(maxHashCount);

        } else { // update existing hash by id

            // An explicit index overwrites file 5F(index+1) and its table slot, and must be below
            // the card's maximum.
            if (hash.getIndex() < maxHashCount) {
                id = hash.getIndex();

                index = Hex.fromBytes(Bytes.fromInt(id + 1));
                if (index.length() == 2) {

                    hashIndex = "5F" + index;

                } else
                    throw new CompassError(ErrorMessage.HASH_INDEX_TOO_HIGH).format(maxHashCount);
            } else
                throw new CompassError(ErrorMessage.HASH_INDEX_TOO_HIGH, "E200").format(maxHashCount);
        }

        // create file for specific hash
        try {
            // Status 6A80 means the hash file already exists, so it is reused and overwritten from
            // offset 0; any other status aborts.
            CompassBinaryFile fileCompassHash = new CompassBinaryFile(hashIndex, 1035);
            cardSession.createBinaryFile(cryptogramCard, fileCompassHash);
        } catch (CompassError e) {
            if (!e.getCardStatusCode().equals("6A80")) {
                throw e;
            }
        }

        byte[] hashType = Bytes.fromInt(hash.getType(), 4);
        byte[] buffer = hash.getHash();
        byte[] rawLength = Bytes.fromInt(buffer.length, 2);
        byte[] rawCRC = BiometricHash.calculateCRC(hash.getHash());
        // The record is a 4-byte type, a 2-byte length, the hash and a 4-byte CRC, the layout
        // getHashByIndex parses. The 1035-byte file leaves at most 1025 bytes of hash, and a
        // 500-byte hash makes a 510-byte record.
        byte[] hashToLoad = Bytes.concat(hashType, rawLength, buffer, rawCRC);

        // select hash specific file and load data on card
        cardSession.selectFile(Hex.toBytes(hashIndex));
        int offset = 0;

        // The offset grows by 220 whatever the chunk length, so only the last chunk may be
        // shorter; a 510-byte record goes out at offsets 0, 220 and 440.
        for (final byte[] bytes : CompassUtil.buildBytesBuffer(hashToLoad, 220)) {
            cardSession.updateBinary(cryptogramCard, offset, bytes);
            offset += 220;
        }

        // switch back to bio-hash file
        cardSession.selectFile(fileBioHash);

        // write hash type for specific index

        int offsetType = Bytes.toUInt(Hex.toBytes(index)) - 1;
        offsetType = offsetType << 2;

        // The type slot is updated only after the record is written, so a failed record write
        // leaves the table entry unchanged.
        cardSession.updateBinary(cryptogramCard, offsetType, hashType);

        //validate is all data is well written
        byte[] hashTypeRead = cardSession.readBinary(cryptogramCard, 0);

        if (!Arrays.equals(Arrays.copyOfRange(hashTypeRead, offsetType, offsetType + 4), hashType))
            throw new CompassError(ErrorMessage.HASH_TYPE_NOT_UPDATED_AFTER_STORAGE);
    }

    /**
     * Store user profile information on card.
     * @param fields list of profile elements to store.
     * @return failed list of profile fields failed to be stored with execution error e.code
     * <p>For each field to be stored, required informations are:</p>
     * <ol>
     * <li>Type of field in record: ex. first name field</li>
     * <li>Invocation position of field. In profile model, some fields can be repeated several times like ID life cycle status or list of additional ID data:
     * <p><i>Note: position in list is applicable only in ID life cycle status and Additional ID data cases.</i></p>
     * <li>Data to be stored as field value: data to be stored in field. Data are previously formated in identification report format.</li>
     * </ol>
     * <p>In case of not correct data in passed fields: ex .MN toto, data can't be stored and corresponding exception is returned.</p>
     * @exception CompassError specific card e.code thrown by compass error.
     */
    public List<ProfileDataRecord> storeProfileData(List<ProfileDataRecord> fields) throws CompassError {
        Logger.i("Action : Store profile data");
        List<ProfileDataRecord> results = new ArrayList<>();

        //try to connect from communication layer.
        communication.connect(10000);

        //select available applet.
        cardSession.selectAvailableApplet();

        // set Master key diversifier.
        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        //select Profile applet.
        byte[] profileAid = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectResponse = cardSession.selectAid(profileAid);

        //initialize session keys.
        AuthenticationManager.setKeyReference(selectResponse, cardSession.getCryptographyProvider());

        //apply verify cryptogram and generates cryptogram card
        byte[] cryptogramCard = AuthenticationManager.verifyCryptogram(cardSession);

        // FCI tags are checked before any write, so a missing GUID identifier stores nothing.
        Tlv fciTagBytes = Tlv.parseOne(selectResponse);

        if (fciTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");

        Tlv fciProprietaryTagBytes = Tlv.searchTag(fciTagBytes.getChildren(), "A5");

        if (fciProprietaryTagBytes == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");

        Tlv fAuID1 = Tlv.searchTag(fciProprietaryTagBytes.getChildren(), Tags.FCI_GUID_UNIQUE_IDENTIFIER);

        if (fAuID1 == null)
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format(Tags.FCI_GUID_UNIQUE_IDENTIFIER);

        byte[] fileGuid = fAuID1.getData();

        // Null entries are skipped. Only failed fields are returned, each with its error set, so
        // an empty list means every field was written.
        for (final ProfileDataRecord field : fields) {
            if (field != null) {
                try {
                    writeRecord(cryptogramCard, field, fileGuid);
                } catch (CompassError e) {
                    field.setExecutionError(e);
                    results.add(field);
                }
            }
        }
        return results;
    }
}
