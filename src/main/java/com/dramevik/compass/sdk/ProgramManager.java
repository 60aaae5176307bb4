package com.dramevik.compass.sdk;

import android.content.Context;

import com.dramevik.compass.R;
import com.dramevik.compass.communication.ICommunication;
import com.dramevik.compass.cryptography.ICryptographyProvider;
import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.sdk.data.CompassLinearFile;
import com.dramevik.compass.sdk.data.CompassProgram;
import com.dramevik.compass.sdk.data.CompassPurseFile;
import com.dramevik.compass.sdk.data.DataObject;
import com.dramevik.compass.sdk.data.ProgramDataRecord;
import com.dramevik.compass.sdk.data.Sva;
import com.dramevik.compass.sdk.data.SvaEntry;
import com.dramevik.compass.sdk.data.SvaOperationData;
import com.dramevik.compass.sdk.data.SvaOperationResult;
import com.dramevik.compass.sdk.data.SvaTransaction;
import com.dramevik.compass.sdk.type.ProgramDataType;
import com.dramevik.compass.util.CompassUtil;
import com.dramevik.compass.util.Logger;
import com.dramevik.compass.util.base.ApplicationContext;
import com.dramevik.compass.util.builder.ByteArrayBuilder;
import com.dramevik.compass.util.convertor.Bytes;
import com.dramevik.compass.util.convertor.Hex;
import com.dramevik.compass.util.parser.Tlv;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The ProgramManager allows a user to fully interact with the transport
 * application within the card. It requires a communication layer object that
 * allows communication to the card and a cryptography provider to be
 * instantiated.
 */
public class ProgramManager {

    private CardCommands cardSession;
    private ICommunication communication;

    /**
     * Instantiate the program manager.
     *
     * @param context        App context.
     * @param communication  Communication layer interacting with the card.
     * @param cryptoProvider {@link ICryptographyProvider} cryptography provider.
     */
    public ProgramManager(Context context, ICommunication communication,
                          ICryptographyProvider cryptoProvider) {
        ApplicationContext.setContext(context, false);
        this.communication = communication;
        this.cardSession = new CardCommands(communication, cryptoProvider);
    }

    /**
     * Look up a program in the program list of the card and return its AID.
     *
     * @param programAid Program ID (hex) of the program to look up.
     * @return AID of the matching program.
     */
    private byte[] selectProgram(String programAid) throws CompassError {
        byte[] programAidBytes = Hex.toBytes(programAid);

        // Select transport AID and get File Control Information (FCI)
        byte[] fciData = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectProfileResponse = cardSession.selectAid(fciData);

        // Set key reference
        AuthenticationManager.setKeyReference(selectProfileResponse, cardSession.getCryptographyProvider());

        // Verify cryptogram and get new sessionKey
        byte[] profileSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Trim FCR (File Control Response)
        Tlv selectProfileTlv = Tlv.parseOne(selectProfileResponse);
        if (selectProfileTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
        }
        Tlv fciTlv = Tlv.searchTag(selectProfileTlv.getChildren(), "A5");
        if (fciTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
        }
        Tlv aidTlv = Tlv.searchTag(fciTlv.getChildren(), "C4");
        if (aidTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C4");
        }
        Tlv keyTlv = Tlv.searchTag(fciTlv.getChildren(), "C6");
        if (keyTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C6");
        }

        cardSession.getCryptographyProvider().setKeyReference(keyTlv.getData());
        cardSession.selectFile(aidTlv.getData());
        byte[] programList = cardSession.readFileContent(profileSessionKey, 2);
        int index = 0;
        while (index < programList.length) {
            // Program ID length
            int aidLength = Bytes.toUInt(programList[index]);
            if (aidLength == 0) {
                break;
            }
            byte[] aid = Arrays.copyOfRange(programList, ++index, index + aidLength);
            index += aidLength;
            if (index >= programList.length) {
                break;
            }
            // AID length
            int programIdLength = Bytes.toUInt(programList[index]);
            if (programIdLength == 0) {
                // Ignore, if AID length is 0
                break;
            }
            byte[] programId = Arrays.copyOfRange(programList, ++index, index + programIdLength);
            index += programIdLength;
            if (index >= programList.length) {
                break;
            }

            // Application Name length
            int appNameLength = Bytes.toUInt(programList[index]);
            byte[] appName = Arrays.copyOfRange(programList, ++index, index + appNameLength);
            index += appNameLength;

            // If the Program ID matches, return the AID of the program
            if (Arrays.equals(aid, programAidBytes)) {
                cardSession.selectFile(Hex.toBytes("3F00"));
                return programId;
            }
        }
        // Program not found
        throw new CompassError(ErrorMessage.NO_AID_FOUND_FOR_PROGRAM, "E205").format(programAid);
    }

    private void writeProgramData(byte[] sessionKey, ProgramDataRecord programData)
            throws CompassError {
        // Verify Program data fields
        String tagType = programData.getType();
        if (!ProgramDataType.isCorrectValue(tagType, false)) {
            throw new CompassError(ErrorMessage.INCORRECT_FIELD_TYPE, "E200").format(tagType);
        }
        ProgramDataType.checkFieldSize(tagType, programData.getData());
        // For Conversion field, update the tag id
        if (tagType.equals("DFB1")) {
            int position = programData.getPositionInList();
            if (position < 0 || position > 50) {
                // Max position is 50
                throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200")
                        .format(tagType, 50);
            }
            byte[] tagConversion = Hex.toBytes(tagType);
            tagConversion[tagConversion.length - 1] += position;
            tagType = Hex.fromBytes(tagConversion);
        } else if (tagType.equals("DFA1")) {
            int position = programData.getPositionInList();
            if (position < 0 || position > 9) {
                // Max position is 9
                throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200")
                        .format(tagType, 9);
            }
            byte[] tagPurse = Hex.toBytes(tagType);
            tagPurse[tagPurse.length - 1] += position;
            tagType = Hex.fromBytes(tagPurse);
        }
        cardSession.putData(sessionKey, tagType, programData.getData());
    }

    /**
     * Create new program on the card
     *
     * @param program Object representing all data required by an AID for a given
     *                program.
     */
    public void createProgram(CompassProgram program) throws CompassError {

        // Check Program fields
        if (program.getAid().length > 16) {
            throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200")
                    .format("AID", 16);
        }
        if (program.getProgramIdBytes().length < 5) {
            throw new CompassError(ErrorMessage.DATA_TOO_SMALL_FORMAT, "E200").format("Program ID", 5);
        }
        if (program.getProgramIdBytes().length > 16) {
            throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Program ID", 16);
        }
        if (program.getApplicationName().length() > 32) {
            throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Application name", 32);
        }

        Logger.i("Action : Create program");
        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        byte[] defaultSvaListTag = cardSession.getDataNoSm("00C9");
        if (defaultSvaListTag.length <= 0) {
            throw new CompassError(ErrorMessage.DEFAULT_SVA_LIST_SFI_NOT_FOUND, "E101");
        }
        // Get number of authorized programs
        int maxAppCount = Bytes.toUInt(cardSession.getDataNoSm("DF49"));
        // Get number of created programs
        int currentAppCount = Bytes.toUInt(cardSession.getDataNoSm("DF4A"));

        byte[] fciData = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectProfileResponse = cardSession.selectAid(fciData);

        // Set key reference
        AuthenticationManager.setKeyReference(selectProfileResponse, cardSession.getCryptographyProvider());

        byte[] profileSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Trim FCR (File Control Response)
        Tlv selectProfileTlv = Tlv.parseOne(selectProfileResponse);
        if (selectProfileTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
        }
        Tlv fciTlv = Tlv.searchTag(selectProfileTlv.getChildren(), "A5");
        if (fciTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
        }
        Tlv aidTlv = Tlv.searchTag(fciTlv.getChildren(), "C4");
        if (aidTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C4");
        }
        Tlv keyTlv = Tlv.searchTag(fciTlv.getChildren(), "C6");
        if (keyTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C6");
        }

        cardSession.getCryptographyProvider().setKeyReference(keyTlv.getData());

        cardSession.selectFile(aidTlv.getData());
        byte[] programList = CompassUtil.trimProgramList(cardSession.readFileContent(profileSessionKey, 2));
        byte[] aidToAdd = program.getAid();
        byte[] programId = program.getProgramIdBytes();

        // Check if program ID or AID already exist
        int index = 0;
        while (index < programList.length) {
            // Program ID length
            int aidLength = Bytes.toUInt(programList[index]);
            if (aidLength == 0) {
                // Ignore, if Program ID length is 0
                break;
            }
            byte[] aid = Arrays.copyOfRange(programList, ++index, index + aidLength);
            index += aidLength;
            if (index >= programList.length) {
                break;
            }
            // AID length
            int ProgramIdLen = Bytes.toUInt(programList[index]);
            if (ProgramIdLen == 0) {
                // Ignore, if AID length is 0
                break;
            }
            byte[] programIdTmp = Arrays.copyOfRange(programList, ++index, index + ProgramIdLen);
            index += ProgramIdLen;
            if (index >= programList.length) {
                break;
            }

            // Application Name length
            int appNameLen = Bytes.toUInt(programList[index]);
            byte[] appName = Arrays.copyOfRange(programList, ++index, index + appNameLen);
            index += appNameLen;
            if (Arrays.equals(programId, aid)) {
                throw new CompassError(ErrorMessage.PROGRAM_ID_ALREADY_USED, "E207");
            }
            if (Arrays.equals(aidToAdd, programIdTmp)) {
                throw new CompassError(ErrorMessage.PROGRAM_AID_ALREADY_USED, "E207");
            }
        }
        // Select Root
        cardSession.selectFile(Hex.toBytes("3F00"));

        // Verify cryptogram and get new sessionKey
        byte[] rootSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        try {
            // Select program
            cardSession.selectAid(program.getAid());
        } catch (CompassError e) {
            if (e.getCode().equals("E205")) {
                // Program NOT FOUND
                if (currentAppCount < maxAppCount) {
                    // Create new Program
                    cardSession.createAdf(rootSessionKey, keyTlv.getData(), defaultSvaListTag[0], program);
                    cardSession.selectAid(program.getAid());
                } else {
                    throw new CompassError(ErrorMessage.PROGRAM_LIMIT_REACHED, "E203").format(maxAppCount);
                }

            } else {
                throw e;
            }
        }

        // Verify cryptogram and get new sessionKey
        byte[] newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Create data tag BF21, ignored if it already exists (6985)
        try {
            DataObject simplifiedTagList = new DataObject((byte) 51,
                    (byte) 0, (byte) 0);
            cardSession.createDataTag(newSessionKey, "BF21", simplifiedTagList);
        } catch (CompassError e) {
            if (!e.getCardStatusCode().equals("6985")) {
                throw e;
            }
        }

        // Create default SVA list
        String defaultSvaListTagHex =
                "00" + Hex.fromBytes(defaultSvaListTag);
        // Create file for default SVA list
        try {
            CompassLinearFile linearFile =
                    new CompassLinearFile(defaultSvaListTagHex, 456);
            cardSession.createLinearFile(newSessionKey, linearFile);
        } catch (CompassError e) {
            if (e.getCardStatusCode().equals("6A80")) {
                cardSession.selectFile(Hex.toBytes(defaultSvaListTagHex));
            } else {
                throw e;
            }
        }

        // Select Root
        cardSession.selectFile(Hex.toBytes("3F00"));

        // Create data tag for Conversion List
        try {
            DataObject conversion =
                    new DataObject((byte) 51, (byte) 0, (byte) 1);
            cardSession.createDataTag(newSessionKey, "BF31", conversion);

            ByteArrayBuilder conversionTagList = new ByteArrayBuilder();
            byte[] conversionTag = Hex.toBytes("DFB1");
            for (int i = 0; i <= 50; i++) {
                conversionTagList.add(conversionTag[0], conversionTag[1] + i).add(0);
            }

            cardSession.putData(newSessionKey, "00FF",
                    conversionTagList.build());
        } catch (CompassError e) {
            if (!e.getCardStatusCode().equals("6985")) {
                throw e;
            }
        }

        // Select Transport AID
        cardSession.selectAid(fciData);

        // Verify cryptogram and get new sessionKey
        byte[] getProgramListSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Select FCI
        cardSession.selectFile(aidTlv.getData());

        ByteArrayBuilder program_builder = new ByteArrayBuilder();
        program_builder.add(programId.length);
        program_builder.add(programId);
        program_builder.add(aidToAdd.length);
        program_builder.add(aidToAdd);
        program_builder.add(program.getApplicationName().getBytes(StandardCharsets.UTF_8).length);
        program_builder.add(program.getApplicationName().getBytes(StandardCharsets.UTF_8));

        cardSession.updateBinary(getProgramListSessionKey, programList.length, program_builder.build());
    }

    /**
     * Create new SVA entry on the card.
     *
     * @param selectedAid Program ID of the program on which the SVA entry is to
     *                    be stored.
     * @param currentSVA  SVA data to be stored on the card.
     */
    public void createSVA(String selectedAid, Sva currentSVA) throws CompassError {
        Logger.i("Action : create SVA");

        // verify the values of the SVA fields
        currentSVA.checkValues();

        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        // Select program
        byte[] selectedAidBytes = selectProgram(selectedAid);
        byte[] selectProgramResponse = cardSession.selectAid(selectedAidBytes);

        byte[] sessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Trim FCR (File Control Response)
        Tlv selectProgramTlv = Tlv.parseOne(selectProgramResponse);
        if (selectProgramTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
        }
        Tlv fciTlv = Tlv.searchTag(selectProgramTlv.getChildren(), "A5");
        if (fciTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
        }
        Tlv svaListTlv = Tlv.searchTag(fciTlv.getChildren(), "C9");
        if (svaListTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C9");
        }

        // Get SVA List EF
        String SVAListId =
                "00" + Hex.fromBytes(svaListTlv.getData());
        // Retrieve SVA_ID
        cardSession.selectFile(Hex.toBytes(SVAListId));

        // Up to 10 SVA entries; find the first free record
        int SVA_ID;
        for (SVA_ID = 1; SVA_ID <= 10; SVA_ID++) {
            try {
                byte[] recordData = cardSession.readRecord(sessionKey, SVA_ID);
                byte[] svaUnit = Arrays.copyOfRange(recordData, 0, 2);
                String currentUnitStr;
                if (svaUnit[1] == 0) {
                    currentUnitStr = new String(new byte[]{svaUnit[0]});
                } else {
                    currentUnitStr = new String(svaUnit);
                }
                if (currentUnitStr.equals(currentSVA.getUnit())) {
                    throw new CompassError(ErrorMessage.SVA_UNIT_ALREADY_INSTALLED,
                            "E206").format(currentSVA.getUnit());
                }
            } catch (CompassError e) {
                if (e.getCardStatusCode().equals("6A83")) {
                    break;
                } else {
                    throw e;
                }
            }
        }

        if (SVA_ID > 10) {
            throw new CompassError(ErrorMessage.NO_MORE_SVA_SPACE, "E203");
        }
        Logger.d("SVA ID : " + SVA_ID);

        byte SVAListTag = (byte) (SVA_ID | 0x10);

        // Create SVA
        String SVATagId =
                "00" + Hex.fromBytes(SVAListTag);
        try {
            CompassPurseFile purseFile = new CompassPurseFile(SVATagId,
                    10,
                    38);

            cardSession.createPurseFile(sessionKey, purseFile);

        } catch (CompassError e) {
            if (e.getCardStatusCode().equals("6A80")) {
                cardSession.selectFile(Hex.toBytes(SVATagId));
            } else {
                throw e;
            }
        }

        // Build the SVA entry to append to the SVA list
        byte[] unit = Bytes.applyPadding(currentSVA.getUnit().getBytes(),
                2, (byte) 0x00);
        byte transactionType = (byte) currentSVA.getPurseType();
        byte paymentUsage = (byte) currentSVA.getPurseSubType();
        byte[] authorization =
                Bytes.applyPadding(currentSVA.getAuthorization(),
                        16, (byte) 0x00);
        byte[] paddedAppId =
                Bytes.applyPadding(Hex.toBytes(selectedAid), 16,
                        (byte) 0x00);

        ByteArrayBuilder sva_builder = new ByteArrayBuilder();
        sva_builder.add(unit);
        sva_builder.add(transactionType);
        sva_builder.add(paymentUsage);
        sva_builder.add(authorization);
        sva_builder.add(paddedAppId);
        sva_builder.add((byte) 0); // RFU
        sva_builder.add(SVAListTag);

        cardSession.selectFile(Hex.toBytes(SVAListId));

        cardSession.appendRecord(sessionKey, sva_builder.build());

    }

    /**
     * Get list of all installed programs on the card.
     */
    public List<CompassProgram> getProgramList() throws CompassError {
        Logger.i("Action : Get program list");
        List<CompassProgram> programs = new ArrayList<>();

        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        byte[] fciData = AuthenticationManager.getProfileAid(cardSession);
        byte[] selectProfileResponse = cardSession.selectAid(fciData);

        // Set key reference
        AuthenticationManager.setKeyReference(selectProfileResponse, cardSession.getCryptographyProvider());

        byte[] newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Trim FCR (File Control Response)
        Tlv selectProfileTlv = Tlv.parseOne(selectProfileResponse);
        if (selectProfileTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
        }
        Tlv fciTlv = Tlv.searchTag(selectProfileTlv.getChildren(), "A5");
        if (fciTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
        }
        Tlv aidTlv = Tlv.searchTag(fciTlv.getChildren(), "C4");
        if (aidTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C4");
        }
        Tlv keyTlv = Tlv.searchTag(fciTlv.getChildren(), "C6");
        if (keyTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C6");
        }

        cardSession.getCryptographyProvider().setKeyReference(keyTlv.getData());
        // Read LIST of programs
        cardSession.selectFile(aidTlv.getData());
        byte[] programList = cardSession.readFileContent(newSessionKey, 2);
        int index = 0;
        byte[] aid, programId, appName;
        while (index < programList.length) {
            // Program ID length
            int aidLength = Bytes.toUInt(programList[index]);
            if (aidLength == 0) {
                break;
            }
            aid = Arrays.copyOfRange(programList, ++index, index + aidLength);
            index += aidLength;
            if (index >= programList.length) {
                break;
            }
            // AID length
            int programIdLength = Bytes.toUInt(programList[index]);
            if (programIdLength == 0) {
                // Ignore, if AID length is 0
                break;
            }
            programId = Arrays.copyOfRange(programList, ++index, index + programIdLength);
            index += programIdLength;
            if (index >= programList.length) {
                break;
            }

            // Application Name length
            int appNameLength = Bytes.toUInt(programList[index]);
            appName = Arrays.copyOfRange(programList, ++index, index + appNameLength);
            index += appNameLength;
            try {
                programs.add(new CompassProgram(Hex.fromBytes(programId), Hex.fromBytes(aid),
                        new String(appName, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                Logger.w("Error while parsing program list: " + e.getMessage());
            }
        }
        return programs;
    }

    /**
     * Get SVA list of a given program.
     *
     * @param selectedAid Program ID used to select program and read its SVAs.
     * @return Return generated SVA List.
     */
    public List<SvaEntry> getSvaList(String selectedAid) throws CompassError {
        Logger.i("Action : Get SVA list");

        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        // Select specific Program
        byte[] selectedAidBytes = selectProgram(selectedAid);

        byte[] selectProgramResponse = cardSession.selectAid(selectedAidBytes);

        // Verify cryptogram and get new sessionKey
        byte[] newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Trim FCR (File Control Response)
        Tlv selectProgramTlv = Tlv.parseOne(selectProgramResponse);
        if (selectProgramTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
        }
        Tlv fciTlv = Tlv.searchTag(selectProgramTlv.getChildren(), "A5");
        if (fciTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
        }
        Tlv svaListTlv = Tlv.searchTag(fciTlv.getChildren(), "C9");
        if (svaListTlv == null || svaListTlv.getLength() == 0) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C9");
        }

        List<SvaEntry> svaList = new ArrayList<>();
        byte SFI = svaListTlv.getData()[0];

        SvaTransaction svaDetails;
        byte[] recordData;
        int SVA_ID;
        // Up to 10 SVA entries in the SVA list
        for (SVA_ID = 1; SVA_ID <= 10; SVA_ID++) {
            try {
                recordData = cardSession.readRecordBySfi(newSessionKey, SFI, SVA_ID);
            } catch (CompassError e) {
                if (e.getCardStatusCode().equals("6A83")) {
                    return svaList;
                } else {
                    throw e;
                }
            }
            byte[] svaUnit = Arrays.copyOfRange(recordData, 0, 2);
            String unitStr;
            if (svaUnit[1] == 0) {
                unitStr = new String(new byte[]{svaUnit[0]});
            } else {
                unitStr = new String(svaUnit);
            }
            byte purseType = recordData[3];
            byte[] authorization = Arrays.copyOfRange(recordData, 4, 20);
            byte SVATag = recordData[37];
            try {
                byte[] readRecordData = cardSession.readRecordBySfi(newSessionKey, SVATag, 0);
                svaDetails = SvaTransaction.parse(readRecordData);
                svaList.add(new SvaEntry(unitStr, purseType, authorization, svaDetails));
            } catch (CompassError e) {
                if (e.getCardStatusCode().equals("6A83")) {
                    svaList.add(new SvaEntry(unitStr, purseType, authorization, null));
                } else {
                    throw e;
                }
            }
        }
        return svaList;
    }

    /**
     * Read program data regardless it is part or not of Encrypted Data Set
     * (EDS).
     *
     * @param selectedAid Program ID used to select program and read each
     *                    passed program data.
     * @param inputList   List of program data to be read (input list).
     * @return Return list of program data read from input list. Data that hasn't
     * been read is stored in a list with its error.
     */
    public List<ProgramDataRecord> readProgramData(String selectedAid,
                                                   List<ProgramDataRecord> inputList)
            throws CompassError {
        Logger.i("Action : Read program data");
        List<ProgramDataRecord> result = new ArrayList<>();

        // Split current program data list into 2 lists :
        // Program data forming EDS and out of EDS
        List<ProgramDataRecord> eds = new ArrayList<>();
        List<ProgramDataRecord> out_eds = new ArrayList<>();
        for (ProgramDataRecord programData : inputList) {
            if (programData.isPartOfEDS()) {
                eds.add(programData);
            } else {
                out_eds.add(programData);
            }
        }

        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        // Select specific Program
        byte[] selectedAidBytes = selectProgram(selectedAid);

        // Verify cryptogram and get new sessionKey
        byte[] newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        for (ProgramDataRecord programData : eds) {
            if (programData == null) {
                continue;
            }
            try {
                // Read tag data
                ProgramDataRecord resultData = readProgramDataRecord(newSessionKey, programData);
                // Update the program data list
                resultData.setExecutionError(null);
                result.add(resultData);
            } catch (CompassError e) {
                programData.setExecutionError(e);
                result.add(programData);
            }
        }

        // Select program
        cardSession.selectAid(selectedAidBytes);

        // Verify cryptogram and get new sessionKey
        newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Not part of EDS
        for (ProgramDataRecord programData : out_eds) {
            if (programData == null) {
                continue;
            }
            try {
                // Read tag data
                ProgramDataRecord resultData = readProgramDataRecord(newSessionKey, programData);
                // Update the program data list
                resultData.setExecutionError(null);
                result.add(resultData);
            } catch (CompassError e) {
                programData.setExecutionError(e);
                result.add(programData);
            }
        }
        return result;
    }

    /**
     * Read SVA data of a given program on the card.
     *
     * @param selectedAid Program ID used to select program and read its SVA
     *                    data.
     * @param unit        Unit of the SVA to be read.
     * @return Returned SVA data.
     */
    public SvaEntry readSVA(String selectedAid, String unit) throws CompassError {
        Logger.i("Action : Read SVA");
        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        // Select specific Program
        byte[] selectedAidBytes = selectProgram(selectedAid);

        byte[] selectProgramResponse = cardSession.selectAid(selectedAidBytes);

        // Verify the terminal's cryptogram and get an intermediate session key
        byte[] newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Trim FCR (File Control Response)
        Tlv selectProgramTlv = Tlv.parseOne(selectProgramResponse);
        if (selectProgramTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
        }
        Tlv fciTlv = Tlv.searchTag(selectProgramTlv.getChildren(), "A5");
        if (fciTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
        }
        Tlv svaListTlv = Tlv.searchTag(fciTlv.getChildren(), "C9");
        if (svaListTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C9");
        }

        byte[] recordData;
        byte SFI = svaListTlv.getData()[0];

        String currentUnitStr;
        // Up to 10 SVA entries in the SVA list
        for (int SVA_ID = 1; SVA_ID <= 10; SVA_ID++) {
            try {
                // Read the SVA entry at SVA_ID position in SVA list
                recordData = cardSession.readRecordBySfi(newSessionKey, SFI, SVA_ID);
            } catch (CompassError e) {
                if (e.getCardStatusCode().equals("6A83")) {
                    break;
                } else {
                    throw e;
                }
            }
            byte[] svaUnit = Arrays.copyOfRange(recordData, 0, 2);
            if (svaUnit[1] == 0) {
                currentUnitStr = new String(new byte[]{svaUnit[0]});
            } else {
                currentUnitStr = new String(svaUnit);
            }
            byte purseType = recordData[3];
            byte[] authorization = Arrays.copyOfRange(recordData, 4, 20);
            byte SVATag = recordData[37];

            byte[] readRecordData;
            if (currentUnitStr.equals(unit)) {
                try {
                    readRecordData = cardSession.readRecordBySfi(newSessionKey, SVATag, 0);
                    SvaTransaction svaDetails = SvaTransaction.parse(readRecordData);
                    return new SvaEntry(currentUnitStr, purseType, authorization, svaDetails);
                } catch (CompassError e) {
                    if (e.getCardStatusCode().equals("6A83")) {
                        return new SvaEntry(currentUnitStr, purseType, authorization, null);
                    } else {
                        throw e;
                    }
                }
            }
        }
        throw new CompassError(ErrorMessage.SVA_NOT_FOUND, "E205").format(unit,
                selectedAid);
    }

    /**
     * Update program data on the card regardless it is part or not of EDS.
     *
     * @param selectedAid Program ID used to select program and store each
     *                    passed program data.
     * @param inputList   List of program data to be stored.
     * @return Returned list of program data that are not stored.
     */
    public List<ProgramDataRecord> storeProgramData(String selectedAid,
                                                    List<ProgramDataRecord> inputList)
            throws CompassError {
        Logger.i("Action : Store program data");
        List<ProgramDataRecord> result = new ArrayList<>();
        // Split current program data list into 2 lists :
        // Program data forming EDS and out of EDS
        List<ProgramDataRecord> eds = new ArrayList<>();
        List<ProgramDataRecord> out_eds = new ArrayList<>();
        for (ProgramDataRecord programData : inputList) {
            if (programData.isPartOfEDS()) {
                eds.add(programData);
            } else {
                out_eds.add(programData);
            }
        }

        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        // Select specific Program
        byte[] selectedAidBytes = selectProgram(selectedAid);

        // Verify cryptogram and get new sessionKey
        byte[] newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        for (ProgramDataRecord programData : eds) {
            if (programData == null) {
                continue;
            }
            try {
                // Write tag data
                writeProgramData(newSessionKey, programData);
            } catch (CompassError e) {
                programData.setExecutionError(e);
                result.add(programData);
            }
        }

        // Select program
        cardSession.selectAid(selectedAidBytes);

        // Verify cryptogram and get new sessionKey
        newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Not part of EDS
        for (ProgramDataRecord programData : out_eds) {
            if (programData == null) {
                continue;
            }
            try {
                // Write tag data
                writeProgramData(newSessionKey, programData);
            } catch (CompassError e) {
                programData.setExecutionError(e);
                result.add(programData);
            }
        }

        return result;
    }

    /**
     * Update SVA by increasing / decreasing its credit.
     *
     * @param selectedAid   Program ID used to select program and update its
     *                      SVA.
     * @param operationData Data of the SVA operation to be performed.
     * @return Returned details of SVA after operation.
     */
    public SvaOperationResult svaOperation(String selectedAid, SvaOperationData operationData)
            throws CompassError {

        Logger.i("Action : SVA Operation");

        if (operationData == null) {
            throw new CompassError(ErrorMessage.DATA_EMPTY, "E200").format("SVA Operation data");
        }
        if (operationData.getTransactionId() > 0xFFFF) {
            throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").format("Transaction ID", 2);
        }

        // Open connection to reader
        communication.connect(10000);

        // Select transport AID and get File Control Information (FCI)
        cardSession.selectAvailableApplet();

        AuthenticationManager.applyMasterKeyDiversifier(cardSession);

        // Select specific Program
        byte[] selectedAidBytes = selectProgram(selectedAid);

        byte[] selectProgramResponse = cardSession.selectAid(selectedAidBytes);

        // Verify the terminal's cryptogram and get an intermediate session key
        byte[] newSessionKey = AuthenticationManager.verifyCryptogram(cardSession);

        // Trim FCR (File Control Response)
        Tlv selectProgramTlv = Tlv.parseOne(selectProgramResponse);
        if (selectProgramTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("6F");
        }
        Tlv fciTlv = Tlv.searchTag(selectProgramTlv.getChildren(), "A5");
        if (fciTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("A5");
        }
        Tlv svaListTlv = Tlv.searchTag(fciTlv.getChildren(), "C9");
        if (svaListTlv == null) {
            throw new CompassError(ErrorMessage.TAG_NOT_FOUND_IN_RESPONSE, "E101").format("C9");
        }

        byte SVAListId = svaListTlv.getData()[0];

        byte SVAId = 0;
        byte[] recordData;
        String currentUnitStr;
        int transactionCounterCur = -1;
        int balanceCur = 0;
        // Up to 10 SVA entries in the SVA list
        for (int SVA_ID = 1; SVA_ID <= 10; SVA_ID++) {
            try {
                recordData = cardSession.readRecordBySfi(newSessionKey, SVAListId, SVA_ID);
            } catch (CompassError e) {
                if (e.getCardStatusCode().equals("6A83")) {
                    break;
                } else {
                    throw e;
                }
            }
            byte[] svaUnit = Arrays.copyOfRange(recordData, 0, 2);
            if (svaUnit[1] == 0) {
                currentUnitStr = new String(new byte[]{svaUnit[0]});
            } else {
                currentUnitStr = new String(svaUnit);
            }
            SVAId = recordData[37];

            byte[] readRecordData;
            if (currentUnitStr.equals(operationData.getUnit())) {
                try {
                    readRecordData = cardSession.readRecordBySfi(newSessionKey, SVAId, 0);
                    SvaTransaction svaDetails = SvaTransaction.parse(readRecordData);
                    transactionCounterCur = svaDetails.getTransactionsCounter();
                    balanceCur = svaDetails.getBalance();
                    break;
                } catch (CompassError e) {
                    // If non-initialized SVA, set Transaction counter to 0
                    if (e.getCardStatusCode().equals("6A83")) {
                        transactionCounterCur = 0;
                        break;
                    } else {
                        throw e;
                    }
                }
            }
        }
        if (transactionCounterCur == -1) {
            throw new CompassError(ErrorMessage.SVA_NOT_FOUND, "E205").format(
                    operationData.getUnit(), selectedAid);
        }
        Date currentDate = Calendar.getInstance().getTime();

        // Generate 4-byte random value (rnd) (byte, byte, byte, byte)
        byte[] random = Bytes.random(4);

        byte[] transactionCounterNext = null;
        byte errorCode = 0;
        byte[] returnedCryptogram = null;

        try {
            byte[] response;
            // switch case based on the type of transaction
            switch (operationData.getOperation()) {
                case 54:
                    response = cardSession.updateSvaBalance(operationData, currentDate, random);
                    break;
                case 50:
                    if (operationData.getAmount() < 0) {
                        throw new CompassError(R.string.cee_negative_value_found,
                                "E200");
                    }
                    if (((long) balanceCur -
                            (long) operationData.getAmount()) < -2147483647L) {
                        throw new CompassError(R.string.cee_balance_value_out_of_range,
                                "E203");
                    }
                    response = cardSession.decreaseSvaValue(operationData, currentDate, random);
                    break;
                case 48:
                    if (operationData.getAmount() < 0) {
                        throw new CompassError(R.string.cee_negative_value_found,
                                "E200");
                    }
                    if (((long) balanceCur +
                            (long) operationData.getAmount()) > 2147483647L) {
                        throw new CompassError(R.string.cee_balance_value_out_of_range,
                                "E203");
                    }
                    response = cardSession.increaseSvaValue(operationData, currentDate, random);
                    break;
                default:
                    throw new CompassError(ErrorMessage.SVA_OPERATION_NOT_FOUND,
                            "E200").format(operationData.getOperation());
            }

            // Get new Transaction Counter, status and cryptogram
            transactionCounterNext = Arrays.copyOfRange(response, 2, 4);
            errorCode = response[4];
            returnedCryptogram = Arrays.copyOfRange(response, 5, 13);

        } catch (CompassError e) {
            Logger.i("SVA Operation : recovery mode initialized");

            // Check if transaction was performed on SVA or not
            byte[] lastTransactionRecord = cardSession.readRecordBySfi(newSessionKey, SVAId, 0);

            // Extract transaction counter and status code
            transactionCounterNext = Arrays.copyOfRange(lastTransactionRecord, 6, 8);
            errorCode = lastTransactionRecord[21];

            // Compute transaction cryptogram
            byte[] P1 = new ByteArrayBuilder()
                    .add(1, 1, 0)
                    .add(transactionCounterNext)
                    .add(0, 0)
                    .add(random)
                    .add(0, 0, 0)
                    .add(0, 128).build();

            ByteArrayBuilder user_data_builder = new ByteArrayBuilder()
                    .add(SecureMessagingCommands
                            .buildSvaData(operationData, currentDate, random))
                    .add(transactionCounterNext)
                    .add(errorCode);

            try {
                returnedCryptogram = cardSession.getCryptographyProvider()
                        .mac(4, P1,
                                user_data_builder.build(),
                                true);
            } catch (Exception ex) {
                throw new CompassError(ErrorMessage.TRANSACTION_CRYPTOGRAM_CHECK_FAILED,
                        "E202").format(ex.getMessage()).setCause(ex);
            }

            // Rethrow unless the card already applied this transaction
            if (((int) transactionCounterCur) + 1 != Bytes.toUInt(transactionCounterNext)) {
                throw e;
            }
        }

        if (errorCode == 0) {
            throw new CompassError(ErrorMessage.TRANSACTION_DECLINED, "E204");
        }

        try {

            // Calculate transaction cryptogram value to compare it with the returned one.
            byte[] P1 = new ByteArrayBuilder()
                    .add(1, 1, 0)
                    .add(transactionCounterNext)
                    .add(0, 0)
                    .add(random)
                    .add(0, 0, 0)
                    .add(0, 128).build();

            ByteArrayBuilder userData = new ByteArrayBuilder()
                    .add(SecureMessagingCommands
                            .buildSvaData(operationData, currentDate, random))
                    .add(transactionCounterNext)
                    .add(errorCode);

            byte[] generatedCryptogram = cardSession.getCryptographyProvider().mac(4, P1, userData.build(), true);

            // Compare received cryptogram with generated one
            if (!Arrays.equals(returnedCryptogram, generatedCryptogram)) {
                throw new CompassError(ErrorMessage.TRANSACTION_CRYPTOGRAM_CHECK_FAILED,
                        "E202").format("Incorrect cryptogram value");
            }
            return new SvaOperationResult(returnedCryptogram, Bytes.toUInt(transactionCounterNext));
        } catch (Exception e) {
            if (e instanceof CompassError) {
                throw (CompassError) e;
            } else {
                throw new CompassError(ErrorMessage.TRANSACTION_CRYPTOGRAM_CHECK_FAILED,
                        "E202").format(e.getMessage()).setCause(e);
            }
        }
    }

    private ProgramDataRecord readProgramDataRecord(byte[] sessionKey, ProgramDataRecord programData)
            throws CompassError {
        // Verify Program data fields
        String tagType = programData.getType();
        if (!ProgramDataType.isCorrectValue(tagType, true)) {
            throw new CompassError(ErrorMessage.INCORRECT_FIELD_TYPE, "E200").format(tagType);
        }
        String originalTagType = tagType;

        // For Conversion field, update the tag id
        if (tagType.equals("DFB1")) {
            int position = programData.getPositionInList();
            if (position < 0 || position > 50) {
                // Max position is 50
                throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200")
                        .format(tagType, 50);
            }
            byte[] tagConversion = Hex.toBytes(tagType);
            tagConversion[tagConversion.length - 1] += position;
            tagType = Hex.fromBytes(tagConversion);
        } else if (tagType.equals("DFA1")) {
            int position = programData.getPositionInList();
            if (position < 0 || position > 9) {
                // Max position is 9
                throw new CompassError(ErrorMessage.OUT_OF_BOUND_MEMORY, "E200")
                        .format(tagType, 9);
            }
            byte[] tagPurse = Hex.toBytes(tagType);
            tagPurse[tagPurse.length - 1] += position;
            tagType = Hex.fromBytes(tagPurse);

        }

        byte[] cardResult = cardSession.getData(tagType, sessionKey);
        return new ProgramDataRecord(originalTagType, programData.getPositionInList(),
                programData.isPartOfEDS(), cardResult);
    }
}
