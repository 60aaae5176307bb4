/*
 * Carries one program data item: a type string, optional data bytes, a list position, a partOfEDS
 * flag and a slot for the CompassError met while processing it. The constructors fix every field
 * but the error, which starts null and is set later through setExecutionError.
 */
package com.dramevik.compass.sdk.data;

import com.dramevik.compass.error.CompassError;

/**
 * Program data record with its position in the list and execution error
 */
public class ProgramDataRecord {
    /**
     * Defaults to 0 in the constructors that take no index, so 0 cannot tell an unset position
     * from the first one.
     */
    private int positionInList; /* current index in the list */
    private CompassError executionError; /* processed error */
    private String type;
    private byte[] data;
    private boolean partOfEDS;

    public ProgramDataRecord(String type, boolean partOfEDS, byte[] data) {
        positionInList = 0;
        executionError = null;
        this.type = type;
        this.partOfEDS = partOfEDS;
        this.data = data;
    }

    public ProgramDataRecord(String type, int positionInListIndex, boolean partOfEDS, byte[] data) {
        executionError = null;
        this.type = type;
        this.positionInList = positionInListIndex;
        this.partOfEDS = partOfEDS;
        this.data = data;
    }

    /**
     * Constructors without data leave it null, and callers of getData must handle that.
     */
    public ProgramDataRecord(String type, boolean partOfEDS) {
        positionInList = 0;
        executionError = null;
        this.type = type;
        this.partOfEDS = partOfEDS;
        this.data = null;

    }

    public ProgramDataRecord(String type, int positionInListIndex, boolean partOfEDS) {
        executionError = null;
        this.type = type;
        this.positionInList = positionInListIndex;
        this.partOfEDS = partOfEDS;
        this.data = null;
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

    public boolean isPartOfEDS() {
        return partOfEDS;
    }

    /**
     * Record an encountered error related to the program data
     */
    public void setExecutionError(CompassError err){
        // Replaces any earlier error; passing null clears it.
        executionError = err;
    }
}
