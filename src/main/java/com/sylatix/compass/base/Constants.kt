/*
 * Gathers shared constants: a base version string, API retry settings, string keys for extras
 * passed between components, one integer result code and integer codes for biometric capture
 * purposes. The keys are case-sensitive strings, so a sender and a receiver must use the same
 * constant for a value to be found. Nothing here is computed; every value is a compile-time
 * constant inlined where used.
 */
package com.sylatix.compass.base

object Constants {
    const val BASE_VERSION = "1.0.0"
    const val MAX_API_RETRY_COUNT = 3
    /**
     * Delay in milliseconds, as 30000 and the name agree; if each of the 3 retries waited this
     * long, the waits would total 90000 ms.
     */
    const val RETRY_DELAY_30_SEC = 30000L

    const val EXTRA_REQUEST = "request"
    const val EXTRA_STATUS = "status"
    const val EXTRA_DATA = "data"
    const val EXTRA_ACTION = "launch_action"

    //Generic Error Intent Extras
    const val ERROR = "error"
    const val EXTRA_ERROR_CODE = "error_code"
    const val EXTRA_ERROR_MESSAGE = "error_msg"
    const val EXTRA_ERROR_EXTRA_DATA = "error_extra_data"

    // unified action
    const val UNIFIED_EXTRA_DATA = "unified_data"
    const val UNIFIED_ACTION = "unified_action"
    const val UNIFIED_EXTRA_ERROR_DATA = "error_code_message"

    const val EXTRA_INSTANCE_ID = "reliant_instance_id"

    const val EXTRA_APP_DATA_BLOCK = "app_data_block"
    const val EXTRA_CACHE_HASHES_IF_IDENTIFIED = "cache_hashes"
    const val EXTRA_OVERWRITE_CARD = "overwrite_card"
    const val EXTRA_VALIDATION_RESULT = "validation_result"
    /**
     * An integer result code, not a key, and unlike the extras it is matched by number.
     */
    const val RESULT_CODE_VALIDATION_RESULT_RECEIVER = 100
    const val EXTRA_SVA_REQUEST = "sva_request"
    const val EXTRA_SVA_OPERATION = "sva_operation"
    const val EXTRA_CALLER_PACKAGE = "package_name_caller"
    const val EXTRA_CARD_PROFILE = "card_profile"
    /**
     * Unlike most keys here, this value is uppercase, and lookups must match it exactly.
     */
    const val EXTRA_SVA_UNIT = "SVA_UNIT"
    const val EXTRA_USER_BIOMETRIC_REQUEST = "user_biometric_request"
    const val EXTRA_ADDITIONAL_DATA = "additionalData"
    const val EXTRA_BIOMETRIC_CAPTURE_PURPOSE = "biometricCapturePurpose"
    const val EXTRA_ADD_BIOMETRIC_REQUEST = "addBiometricRequest"
    const val EXTRA_SHARED_CARD_SPACE = "sharedCardSpace"
    const val EXTRA_CARD_USE_CASE_REQUEST = "card_use_case_request"
    const val EXTRA_APPLICATION_DATA_RECORDS = "card_use_case_application_data_record"
    const val EXTRA_BATCH_CARD_REQUEST = "batch_card_request"
    /**
     * Separate key from the plain batch request key, so both kinds of request can travel in one
     * set of extras without overwriting each other.
     */
    const val EXTRA_BATCH_CARD_REQUEST_V1 = "batch_card_request_v1"
    const val EXTRA_BLACKLIST_CARD_REQUEST = "blacklist_card_request"
    const val EXTRA_SHARED_APPLICATION_DATA = "shared_application_data"
    const val EXTRA_BASIC_USER_REGISTER_DIFFERENT_PROGRAM = "basic_user_register_different_program"
    const val EXTRA_UPGRADE_CONSUMER_CARD_REQUEST = "upgrade_consumer_card_use_case_request"
    const val EXTRA_BLACKLIST_FORM_FACTOR_REQUEST = "blacklist_form_factor_request"
    const val EXTRA_SUBJECT_ID = "subjectId"
    const val EXTRA_OPERATION_MODE = "operationMode"
    const val EXTRA_SHARED_CARD_SPACE_INDEXES = "sharedCardSpaceIndexes"

    //Biometric Purpose
    const val BIOMETRIC_REGISTRATION = 1
    const val BIOMETRIC_IDENTIFICATION = 2
    const val BIOMETRIC_VERIFICATION = 3
    const val BIOMETRIC_TOKEN_GENERATION = 4
    const val BIOMETRIC_QR_VERIFICATION = 5
    const val BIOMETRIC_BIO_TOKEN_VERIFICATION = 6
    const val BIOMETRIC_JWT_BIO_TOKEN_GENERATION = 7
    const val BIOMETRIC_JWT_USER_VERIFICATION = 8
    const val BIOMETRIC_ADD = 9
    const val BIOMETRIC_REGISTRATION_FOR_BIO_TOKEN = 10
    /**
     * Shares the purpose numbering even though its name lacks the BIOMETRIC_ prefix.
     */
    const val UPGRADE_CONSUMER_DEVICE = 11
    
    const val EXTRA_CLIENT_VERSION_NAME = "client_version_name"
    const val EXTRA_CLIENT_VERSION_CODE = "client_version_code"
}
