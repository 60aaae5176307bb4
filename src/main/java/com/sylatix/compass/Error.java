/*
 * Enumerates the result codes the program reports, each pairing a numeric code with a readable
 * message. Success is 1000, the generic error is 0, and the specific outcomes run without gaps
 * from 1001 to 1020.
 */
package com.sylatix.compass;

public enum Error {
    CP_SUCCESS(1000,"Success"),
    /**
     * The generic error is the only code below 1000; every other code is 1000 or higher.
     */
    CP_GENERICERROR(0,"Error"),
    CP_INVALIDARG(1001,"Invalid Arguments"),
    CP_NODATA(1002,"No Data"),
    CP_NEEDCARDREAD(1003,"Going for a card read"),
    CP_USERCANCELLED(1004,"User cancelled"),
    CP_NOMATCH(1005,"No Match"),
    CP_DETECTWAITING(1006,"Already waiting for card"),
    CP_NOTLOADED(1007,"Data not loaded, read app meta before retrying"),
    CP_OUTOFSPACE(1008,"Card is out of space, free resources before trying again"),
    CP_INSUFFICIENTFUND(1009,"SVA has insufficient funds to perform this operation"),
    CP_NOACTIVEPURSE(1010,"No Active purse selected, call purseSetActive() before retrying"),
    CP_INVALIDPURSETYPE(1011,"Purse type set is not a valid one"),
    CP_PURSEEXPIRED(1012,"Purse has expired. To continue, a new expiry must be set"),
    CP_PURSECRITERIAERROR(1013,"Pre-requisites for purse creation no met or purse not of expected type"),
    CP_PURSENEW(1014,"A new purse will be created"),
    CP_NOTSUPPORTED(1015, "Operation is not supported"),
    CP_ALREADYCLAIMED(1016, "Voucher/Points already claimed or an existing claim transaction is pending"),
    CP_PINVERIFYFAILED(1017, "Pin verification failed, check retries left"),
    CP_DUPLICATE(1018, "Duplicate entry found"),
    CP_NOTALLOWED(1019, "This operation is not allowed"),
    CP_CARDUSERMISMATCH(1020, "Card mismatch");

    private final String description;
    private final int code;

    Error(int code, String description) {
        this.code = code;
        this.description = description;
    }

    final public String getDescription() {
        return description;
    }

    final public int getCode() {
        return code;
    }

    /**
     * Renders the code and description joined by a pipe, so CP_NODATA prints as "1002|No Data";
     * name() still returns the constant's name, because only toString is overridden.
     */
    @Override
    final public String toString() {
        return code + "|" + description;
    }
}
