/*
 * An SVA offer whose purse type is 2 and whose subtype is the product id passed in; checkValues
 * rejects offers outside its limits with a CompassError.
 */
package com.dramevik.compass.sdk.data;

import com.dramevik.compass.error.CompassError;
import com.dramevik.compass.error.ErrorMessage;
import com.dramevik.compass.sdk.type.PurseType;

/**
 * Class to describe an E-voucher Type Service offer
 */
public class SvaEVoucher extends Sva {
    public SvaEVoucher(int productID, String unit, byte[] e2Authorization) {
        super(productID, unit, e2Authorization);
    }

    @Override
    public void checkValues() throws CompassError {
        // The subtype must pass PurseType.isCorrectValue and must also be 1 or 2.
        if (!PurseType.isCorrectValue(purseSubType)) {
            throw new CompassError(ErrorMessage.WRONG_PURSE_TYPE, "E200");
        }
        if( purseSubType != TYPE_EVOUCHER && purseSubType !=TYPE_FINANCIAL)
            throw new CompassError(ErrorMessage.WRONG_PURSE_TYPE, "E200");

        // Unit length is counted in characters, at most 2, and null is rejected. A null
        // authorization is accepted; otherwise it may hold up to 16 bytes.
        if (unit == null || unit.length() > 2) {
            throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200")
                    .format("unit", 2);
        }
        if (authorization != null) {
            if (authorization.length > 16) {
                throw new CompassError(ErrorMessage.DATA_TOO_BIG_FORMAT, "E200")
                        .format("authorization", 16);
            }
        }
    }


    @Override
    public int getPurseType() {
        return TYPE_EVOUCHER;
    }
}
