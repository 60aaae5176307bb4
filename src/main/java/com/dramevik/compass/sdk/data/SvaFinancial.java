/*
 * An SVA offer whose subtype is fixed at 3, while getPurseType reports 1.
 */
package com.dramevik.compass.sdk.data;

import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.sdk.type.PurseType;

/**
 * Class to describe a Financial Type Service offer
 */
public class SvaFinancial extends Sva {
    public SvaFinancial(String unit, byte[] e1Authorization) {
        super(3, unit, e1Authorization);
    }

    @Override
    public void checkValues() throws CompassError {
        // Only the PurseType check applies to the subtype here, with no restriction to 1 or 2 as
        // in SvaEVoucher. The unit must be non-null and at most 2 characters, and a non-null
        // authorization at most 16 bytes.
        if (!PurseType.isCorrectValue(purseSubType)) {
            throw new CompassError(ErrorMessage.WRONG_PURSE_TYPE, "E200");
        }
        if (unit == null || unit.length() > 2) {
            throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").
                    format("unit", 2);
        }
        if (authorization != null) {
            if (authorization.length > 16) {
                throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200").
                        format("authorization", 16);
            }
        }
    }

    @Override
    public int getPurseType() {
        return TYPE_FINANCIAL;
    }
}
