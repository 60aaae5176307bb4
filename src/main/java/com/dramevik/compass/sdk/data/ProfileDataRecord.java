package com.dramevik.compass.sdk.data;

import com.dramevik.compass.error.CompassError;

/**
 * Profile related data record with its position in the list and execution error
 */
public class ProfileDataRecord {
    private int positionInList; /* current index in the list */
    private CompassError executionError; /* processed error */
    private String type;
    private byte[] data;

    /**
     * The record type holds the file id prefix. Constructors without an index leave the position
     * at 0.
     */
    public ProfileDataRecord(String prefixFileId) {
        // The error stays null until setExecutionError records one.
        executionError = null;
        this.type = prefixFileId;
        this.data = null;
    }

    /**
     * Keeps the given data array without copying it.
     */
    public ProfileDataRecord(String prefixFileId, byte[] data) {
        executionError = null;
        this.type = prefixFileId;
        this. data = data;
    }

    public ProfileDataRecord(String prefixFileId, int index) {
        executionError = null;
        this.type = prefixFileId;
        positionInList = index;
        this.data =null;
    }

    public ProfileDataRecord(String prefixFileId, int index, byte[] data) {
        executionError = null;
        this.type = prefixFileId;
        positionInList = index;
        this. data = data;
    }

    public byte[] getData() {
        return data;
    }

    public CompassError getExecutionError() {
        return executionError;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public String getType() {
        return type;
    }

    /**
     * Record an encountered error related to the profile data
     */
    public void setExecutionError(CompassError err){
        // Replaces any earlier error; null clears it.
        executionError = err;
    }

}
