/*
 * Catalogue of outcomes, each with a numeric code, a category from the nested ErrorType and
 * readable text. toString joins the category and the text, so READ_WRITE_FAILURE prints
 * "Communication: Card read/write failure".
 */
package com.solsafen.xipnfclib.Cards.cipurse.cipursendot;

public enum ErrorCode {

    SUCCESS(0, ErrorType.SUCCESS, "Success"),
    CARD_PROFILE_FAILURE(1, ErrorType.COMMON, "Failed to identify card profile"),
    MAPPING_FAILURE(2, ErrorType.COMMON,"Failure in mapping data"),
    READ_WRITE_FAILURE(3, ErrorType.COMMUNICATION,"Card read/write failure"),
    CARD_COMMUNICATION_FAILURE(4, ErrorType.COMMUNICATION,"Card communication failure"),
    CHIP_ID_VERIFICATION_FAILURE(5, ErrorType.COMMON,"Chip ID verification failure"),
    UNAUTHORISED_OPERATION(6,ErrorType.COMMON,"No privilege to perform this operation"),
    AUTHENTICATION_FAILURE(7,ErrorType.COMMUNICATION,"SAM authentication failure");

    private final int code;
    private final String description;
    private final ErrorType errorType;

    /**
     * The parameter order (code, type, text) differs from the order the fields are declared in;
     * callers must follow the parameters.
     */
    ErrorCode(int code, ErrorType errorType, String description) {
        this.code = code;
        this.errorType = errorType;
        this.description = description;
    }

    public String getDescription() { return this.description;}

    /**
     * Returns the category's display text rather than the constant, for example "Common" for
     * MAPPING_FAILURE.
     */
    public String getErrorType() {return this.errorType.toString();}

    /**
     * Codes run from 0 to 7 in declaration order, so they match ordinal() only while the constants
     * keep this order.
     */
    public int getCode() { return this.code;}

    @Override
    public String toString() {
        return errorType.toString() + ": "+description;
    }

    /**
     * Package-private, so callers outside the package see categories only as strings, through
     * getErrorType and toString.
     */
    enum ErrorType {
        SUCCESS("Success"),
        COMMON("Common"),
        COMMUNICATION("Communication");

        private final String errorType;
        ErrorType(String errorType){
            this.errorType= errorType;
        }
        @Override
        public String toString(){
            // Prints the stored label, so SUCCESS shows as "Success" rather than the constant
            // name.
            return errorType;
        }
    }
}
