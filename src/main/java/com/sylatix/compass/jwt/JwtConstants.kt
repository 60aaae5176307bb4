/*
 * Holds the claim names shared by the JWT builders and parsers. JwtRegisterUserRequest and its
 * parser use the prog id, modality, form factor and user profile names, and JWT_PAYLOAD matches
 * the "payload" claim used by JWTResponseModel.
 */
package com.sylatix.compass.jwt

object JwtConstants {
    const val BIOMETRIC_MATCH_RESULT = "biometricMatchResult"
    const val JWT_PAYLOAD = "payload"
    const val CLAIM_MODALITY_TYPE = "modty"
    const val CLAIM_PROG_ID = "progid"
    const val CLAIM_DEVICE_ID = "deviceId"
    const val CLAIM_CP_USER_PROFILE = "CpUserProfile"
    const val CLAIM_FORM_FACTOR = "formfactor"
    const val CLAIM_MATCH = "match"
    const val CLAIM_BIOMETRIC_CONSENT_ID = "biometric_consentid"

    /**
     * Per its own message, tokens never carry a value under this name.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "This field is deprecated and value for this field will always be null"
    )
    const val CLAIM_FSCORE = "fScore"

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "This field is deprecated and value for this field will always be null"
    )
    const val CLAIM_SCONFIG = "sConfig"
}
