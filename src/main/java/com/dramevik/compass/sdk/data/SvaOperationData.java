package com.dramevik.compass.sdk.data;

/** Simple class to hold value and specific parameters of an SVA operation*/
public class SvaOperationData
        {
    private int amount;         // amount involved in the operation
    private String unit;        // unit related to this amount
    private String devicePoiId; // device to which this operation occurred
    /**
     * buildSvaData writes this as two bytes.
     */
    private int transactionId;  // transaction identifier
    private int operation;

    public SvaOperationData(String unit, int transactionId, String devicePoiId, int amount, int operation)
            {
        this.unit = unit;
        this.transactionId = transactionId;
        this.devicePoiId = devicePoiId;
        this.amount = amount;
        this.operation = operation;
            }

    public int getAmount() {
        return amount;
    }

    public String getDevicePoiId() {
        // A null POI id is returned as an empty string, so callers never get null.
        return (devicePoiId == null) ? "" : devicePoiId;
    }

    public int getOperation() {
        return operation;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public String getUnit() {
        // May return null; buildSvaData then fails with QUERY_FORMAT_ERROR.
        return unit;
    }




}
