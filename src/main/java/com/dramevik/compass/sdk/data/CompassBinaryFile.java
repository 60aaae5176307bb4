package com.dramevik.compass.sdk.data;

/**
 * Holds information about a transparent (binary) file.
 */
public class CompassBinaryFile extends CompassFile {

    /**
     * Uses the default access conditions from CompassFile.
     */
    public CompassBinaryFile(String fileId, int size) {
        super(fileId, size);
    }
}
