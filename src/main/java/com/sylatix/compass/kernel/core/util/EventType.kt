/*
 * Internal enum tying each event category to a lowercase string in type; FORM_FACTOR_BLACKLIST's
 * string is just blacklist.
 */
package com.sylatix.compass.kernel.core.util

/**
 * Type of event enumerations
 */
internal enum class EventType(val type: String) {
    REGISTRATION("registration"),
    VERIFICATION("verification"),
    CARD_OPERATIONS("card_operations"),
    BIO_TOKEN_GENERATION("biotoken_generation"),
    CP_USER_PROFILE("cp_userprofile"),
    FORM_FACTOR_BLACKLIST("blacklist"),
    POI("poi");
}
