/*
 * Public enum giving each transaction kind a string in type, mostly the lowercase constant name.
 * Several strings differ from their names, such as da for DELEGATED_AUTHORITY.
 */
package com.sylatix.compass.kernel.core.util

/**
 * Type of transaction enumerations
 */
enum class TransactionType(val type: String) {
    BASIC("basic"),
    BIO_TOKEN("biotoken"),
    BIOMETRIC("biometric"),
    ADD_BIOMETRIC("add_biometric"),
    IDENTIFICATION("identification"),
    VERIFICATION("verification"),
    VERIFICATION_BIO_TOKEN("verification_biotoken"),
    VERIFICATION_BIO_TOKEN_JWT("verification_biotoken_jwt"),
    GENERATION_BIO_TOKEN_JWT("generation_biotoken_jwt"),
    DELEGATED_AUTHORITY("da"),
    SVA("sva"),
    PASSCODE("passcode"),
    READ("read"),
    WRITE("write"),
    PROGRAMSPACE_READ("programspace_read"),
    PROGRAMSPACE_WRITE("programspace_write"),
    UPDATE_CARD("update_card"),
    BATCH_CARD_OPERATIONS("batch_card_operations"),
    /**
     * This string and verification_addBiometric keep an uppercase letter, unlike every other
     * entry.
     */
    BATCH_CARD_OPERATIONS_V1("batch_card_operationsV1"),
    GENERATE_CP_USER_PROFILE("generate_cp_userprofile"),
    /**
     * Shares the string blacklist with EventType.FORM_FACTOR_BLACKLIST.
     */
    FORM_FACTOR_BLACKLIST("blacklist"),
    VERIFICATION_ADD_BIOMETRIC("verification_addBiometric"),
    DEVICE_ACTIVATION("device_activation"),
    VERIFICATION_PASSCODE("verification_passcode");
}
