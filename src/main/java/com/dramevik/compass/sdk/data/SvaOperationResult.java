/*
 * Pairs the cryptogram of an SVA operation with its transaction count. Both are set in the
 * constructor, and the array is returned as stored, without a copy.
 */
package com.dramevik.compass.sdk.data;

/** Simple class to hold result of an SVA operation*/
public class SvaOperationResult {
    private byte cryptogram[];
    private int transactionCount;

    public SvaOperationResult(byte[] cryptogram, int transactionCount) {
        this.cryptogram = cryptogram;
        this.transactionCount = transactionCount;
    }

    public byte[] getCryptogram() {
        return cryptogram;
    }

    public int getTransactionCount() {
        return transactionCount;
    }


}
