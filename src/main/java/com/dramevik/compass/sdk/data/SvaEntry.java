/*
 * Describes one SVA purse by unit, purse type, authorization and last transaction.
 */
package com.dramevik.compass.sdk.data;

/**
 * Class to describe an SVA entry
 */
public class SvaEntry {
    private String unit;
    private int purseType;
    private byte[] authorization;
    private SvaTransaction lastTransaction;

    public SvaEntry(String unit, int purseType, byte[] authorisation, SvaTransaction lastTransaction) {
        this.unit = unit;
        this.purseType=purseType;
        this.authorization = authorisation;
        this.lastTransaction = lastTransaction;
    }

    public byte[] getAuthorization() {
        return authorization;
    }

    /**
     * Balance and transaction count both come from lastTransaction and fall back to 0 when there
     * is none, so a zero balance looks the same as no transaction.
     */
    public int getCurrentBalance(){
        if( lastTransaction != null) return lastTransaction.getBalance();
        return 0;
    }

    public SvaTransaction getLastTransaction() {
        return lastTransaction;
    }


    public int getPurseType() {
        return purseType;
    }

    public int getTransactionCount() {
        if( lastTransaction != null) return lastTransaction.getTransactionsCounter();
        return 0;
    }

    public String getUnit() {
        return unit;
    }

}
