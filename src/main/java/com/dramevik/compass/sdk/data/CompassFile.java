package com.dramevik.compass.sdk.data;

import com.dramevik.compass.sdk.type.AccessCondition;
import com.dramevik.compass.util.convertor.Hex;

/**
 * Holds the information about a file and it's access right. To be used to
 * create/select/read/write a file
 */
public abstract class CompassFile {
    private String fileId;
    private int size;
    private AccessCondition securityAccess;

    /**
     * Files created without explicit access get conditions (5, 5, 8).
     */
    public CompassFile(String fileId, int size) {
        this.fileId = fileId;
        this.size = size;
        this.securityAccess = new AccessCondition(5, 5, 8);
    }

    public CompassFile(String fileId, int size, AccessCondition securityAccess) {
        this.fileId = fileId;
        this.size = size;
        this.securityAccess = securityAccess;
    }

    /**
     * @return java byte array
     */
    public byte[] getBytesFileId() {
        // The hex string is converted again on every call.
        return Hex.toBytes(fileId);
    }

    public String getFileId() {
        return fileId;
    }

    public AccessCondition getSecurityAccess() {
        return securityAccess;
    }

    public int getSize() {
        return size;
    }
}
