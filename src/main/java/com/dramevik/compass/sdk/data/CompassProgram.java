package com.dramevik.compass.sdk.data;

import com.dramevik.compass.sdk.type.AccessCondition;
import com.dramevik.compass.util.convertor.Hex;

/**
 * Holds data about the program you want to create
 * will be converted to bytes in secure messaging
 */
public class CompassProgram extends CompassFile {
    private String aidString;
    private String programId;
    private String applicationNameValue;

    public CompassProgram(String aidString, String programId, String applicationName) {
        // Size 12 and access (10, 11, 8) are fixed for every program. createProgram addresses the
        // program through its AID.
        super("", 12, new AccessCondition(10, 11, 8));
        this.aidString = aidString;
        this.programId = programId;
        this.applicationNameValue = applicationName;
    }

    /**
     *
     * @return aidByte constructed with the aidString you provided
     */
    public byte[] getAid() {
        // Parsed from the hex string on each call; createProgram calls it several times.
        return Hex.toBytes(aidString);
    }

    /**
     *
     * @return  aidString you provided
     */
    public String getAidString() {
        return aidString;
    }

    /**
     *
     * @return name provided if there is one, else you will receive ""
     */
    public String getApplicationName() {
        return (applicationNameValue == null) ? "" : applicationNameValue;
    }

    /**
     * @return the programId you provided
     */
    public String getProgramId() {
        return this.programId;
    }

    /**
     *
     * @return the programId you provided converted to Bytes with the hexa values
     */
    public byte[] getProgramIdBytes() {
        return Hex.toBytes(programId);
    }
}
