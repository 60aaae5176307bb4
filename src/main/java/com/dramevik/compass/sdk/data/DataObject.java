package com.dramevik.compass.sdk.data;

import com.dramevik.compass.sdk.type.AccessCondition;

/**
 * TLV structure to write a Dataobject to define the details of your file
 */
public class DataObject {
    private byte dataObjectNumber;
    private byte descriptorByte;
    private byte params;
    private AccessCondition accessConditions;

    /**
     * Used to define your values for a DataObject
     */
    public DataObject(byte dataObjectNumber, byte descriptorByte, byte params) {
        this.dataObjectNumber = dataObjectNumber;
        this.descriptorByte = descriptorByte;
        this.params = params;
        // Access conditions are always (5, 5, 8); no constructor or setter changes them.
        this.accessConditions=new AccessCondition(5, 5, 8);
    }

    public AccessCondition getAccessConditions() {
        return accessConditions;
    }

    public byte getDataObjectNumber() {
        return dataObjectNumber;
    }

    public byte getDescriptorByte() {
        return descriptorByte;
    }

    public byte getParams() {
        return params;
    }


}
