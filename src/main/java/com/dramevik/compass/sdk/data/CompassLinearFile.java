package com.dramevik.compass.sdk.data;

/**
 * Holds information about a linear file.
 */
public class CompassLinearFile extends CompassFile {

    /**
     * Uses the default access conditions from CompassFile.
     */
    public CompassLinearFile(String fileId, int size) {
        super(fileId, size);
    }
}
