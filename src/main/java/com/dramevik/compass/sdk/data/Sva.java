/*
 * Base for SVA purse offers. It holds a subtype, a unit and an optional authorization, and leaves
 * validation and the purse type to subclasses.
 */
package com.dramevik.compass.sdk.data;

import com.dramevik.compass.error.CompassError;

/** Common class for sva purses values */
public abstract class Sva {
    /**
     * Instance constants returned by the subclasses' getPurseType and compared with purseSubType
     * in SvaEVoucher.
     */
    protected final int TYPE_FINANCIAL = 1;
    protected final int TYPE_EVOUCHER = 2;

    protected int purseSubType;
    protected String unit;
    protected byte authorization[];     // up to 16 bytes


    public Sva(int purseSubType, String unit, byte[] e1Authorization) {
        this.purseSubType = purseSubType;
        this.unit = unit;
        this.authorization = e1Authorization;
    }

    public abstract int getPurseType();

    public byte[] getAuthorization() {
        // Returns an empty array rather than null.
        return (authorization == null) ? new byte[0] : authorization;
    }

    public abstract void checkValues() throws CompassError;

    public int getPurseSubType() {
        return purseSubType;
    }

    public String getUnit() {
        return unit;
    }

}
