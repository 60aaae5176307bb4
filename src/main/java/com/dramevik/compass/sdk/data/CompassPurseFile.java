/*
 * Describes a record-based purse file by record count and record size, passing a size of 0 and
 * access condition 5, 4, 8 to CompassFile.
 */
package com.dramevik.compass.sdk.data;

import com.dramevik.compass.sdk.type.AccessCondition;

/**
 * A purse file with several records to write in
 */
public class CompassPurseFile extends CompassFile {
    private int recordSize;
    private int recordCount;

    /**
     * Count comes before size here, but the purse creator writes size first.
     */
    public CompassPurseFile(String fileId, int recordCount, int recordSize) {
        super(fileId, 0, new AccessCondition(5, 4, 8));
        this.recordSize = recordSize;
        this.recordCount = recordCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getRecordSize() {
        return recordSize;
    }
}
