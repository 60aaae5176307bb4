/*
 * Maps each error condition to an int Android string resource id, and turns an id into display
 * text through getString. Each CompassError constructor that takes an int messageId passes it
 * here, so the text is looked up once, when the error is built, and stored as its message.
 * findError picks four of these ids itself for particular status words and sends every other
 * status word to ApduErrorMessages. Each constant refers to a generated R.string field, so
 * removing or renaming a resource string makes this class fail to compile.
 */
package com.dramevik.compass.error;

import com.dramevik.compass.R;
import com.dramevik.compass.util.base.ApplicationContext;

/**
 * Error message ressource values
 */
public class ErrorMessage {
    /**
     * General failures: each constant holds only an id, and no text exists until getString is
     * called for it when a CompassError is built.
     */
    public static final int TECHNICAL_ERROR = R.string.cee_technical_error;
    public static final int APPLET_NOT_FOUND = R.string.cee_applet_not_found;
    public static final int IMPORT_CERTIFICATE_ERROR = R.string.cee_import_certificate_error;
    public static final int FUNCTIONALITY_DISABLED = R.string.cee_functionality_disabled;
    public static final int CARD_RESPONSE_NOT_FOUND = R.string.cee_card_response_not_found;

    /**
     * Card response problems: these are int ids, so passing one to the CompassError constructors
     * that take a String message does not compile, which keeps resource ids and literal messages
     * apart.
     */
    public static final int INCORRECT_CARD_RESPONSE = R.string.cee_incorrect_card_response;
    public static final int WRONG_SIZE_CHALLENGE = R.string.cee_wrong_size_challenge;

    /**
     * Ids are grouped by the kind of operation they describe, but the grouping only helps reading,
     * since every constant is an independent int.
     */
    public static final int INCORRECT_PIN_LENGTH = R.string.cee_incorrect_pin_length;
    public static final int TAG_MAXIMUM_BIO_HASH_NOT_FOUND = R.string.cee_tag_maximum_bio_hash_not_found;
    public static final int HASH_INDEX_TOO_HIGH = R.string.cee_hash_index_too_high;
    public static final int BIO_HASH_FULL = R.string.cee_bio_hash_full;
    public static final int HASH_TYPE_NOT_UPDATED_AFTER_STORAGE = R.string.cee_hash_type_not_updated_after_storage;
    public static final int HASH_WRONG_INDEX = R.string.cee_hash_wrong_index;
    public static final int HASH_CRC_CHECK_FAILED = R.string.cee_hash_crc_check_failed;
    public static final int HASH_TYPE_INDEX_TOO_HIGH = R.string.cee_hash_type_index_too_high;
    public static final int WRONG_HASH_TYPE_FOUND = R.string.cee_wrong_hash_type_found;
    public static final int INCORRECT_FIELD_TYPE = R.string.cee_incorrect_field_type;
    public static final int OUT_OF_BOUND_MEMORY = R.string.cee_out_of_bound_memory;

    public static final int TAG_NOT_FOUND_IN_RESPONSE = R.string.cee_tag_not_found_in_response;

    /**
     * When an id's text contains format specifiers, call CompassError.format on the built error;
     * it runs String.format over the stored message and replaces it, so a second call formats text
     * that has already been formatted.
     */
    public static final int PROGRAM_LIMIT_REACHED = R.string.cee_program_limit_reached;
    public static final int PROGRAM_AID_TOO_BIG = R.string.cee_program_aid_too_big;
    public static final int PROGRAM_AID_TOO_SMALL = R.string.cee_program_aid_too_small;
    public static final int PROGRAM_NAME_TOO_BIG = R.string.cee_program_name_too_big;
    public static final int DATA_TOO_SMALL_FORMAT = R.string.cee_data_too_small_format;
    public static final int DATA_TOO_BIG_FORMAT = R.string.cee_data_too_big_format;

    /**
     * Ids are plain ints with no enum or range check, so any int value reaches getString and
     * nothing here rejects a value that is not a string resource id.
     */
    public static final int INCORRECT_PIN_TYPE = R.string.cee_incorrect_pin_type;
    public static final int NO_AID_FOUND_FOR_PROGRAM = R.string.cee_no_aid_found_for_program;
    public static final int EMPTY_CONSUMER_DEVICE_IDENTIFIER = R.string.cee_empty_consumer_device_identifier;
    public static final int AUTH_CLIENT_CHECK_FAIL = R.string.cee_auth_client_check_fail;
    public static final int EXTERNAL_AUTH_ERROR = R.string.cee_external_auth_error;
    public static final int WRONG_PURSE_TYPE = R.string.cee_wrong_purse_type;
    public static final int SVA_NOT_FOUND = R.string.cee_sva_not_found;
    public static final int NO_MORE_SVA_SPACE = R.string.cee_no_more_sva_space;
    public static final int DEFAULT_SVA_LIST_SFI_NOT_FOUND = R.string.cee_default_sva_list_sfi_not_found;
    public static final int SVA_UNIT_ALREADY_INSTALLED = R.string.cee_sva_unit_already_installed;
    public static final int DATA_EMPTY = R.string.cee_data_empty;
    public static final int SVA_OPERATION_NOT_FOUND = R.string.cee_sva_operation_not_found;
    public static final int TRANSACTION_DECLINED = R.string.cee_transaction_declined;
    public static final int TRANSACTION_CRYPTOGRAM_CHECK_FAILED = R.string.cee_transaction_cryptogram_check_failed;

    /**
     * The error code is chosen separately by whoever builds the error, so one message id can be
     * reported under different codes, as findError pairs its ids with E100, E202 or E003.
     */
    public static final int PROFILE_AID_NOT_FOUND = R.string.cee_profile_aid_not_found;
    public static final int PROGRAM_ID_ALREADY_USED = R.string.cee_program_id_already_used;
    public static final int PROGRAM_AID_ALREADY_USED = R.string.cee_program_aid_already_used;

    /**
     * The plain and format variants are separate resources; using the format variant without
     * calling format leaves any specifiers in its text as literal characters in the message.
     */
    public static final int CONNECTION_ERROR = R.string.cee_connection_error;

    public static final int CONNECTION_ERROR_FORMAT = R.string.cee_connection_error_format;

    public static final int CARD_NOT_COMPATIBLE = R.string.cee_card_not_compatible;

    public static final int LE_TOO_BIG = R.string.cee_le_too_big;

    // STATUS WORDS
    public static final int NO_INFORMATION = R.string.cee_no_information;
    /**
     * findError returns EXECUTION_ERROR for status word 6400, tagged with the internal-error code
     * E100.
     */
    public static final int EXECUTION_ERROR = R.string.cee_execution_error;
    public static final int EXECUTION_ERROR_FORMAT = R.string.cee_execution_error_format;
    public static final int WRONG_LENGTH = R.string.cee_wrong_length;
    public static final int COMMAND_INCOMPATIBLE = R.string.cee_command_incompatible;
    public static final int SECURITY_STATUS_NOT_SATISFIED = R.string.cee_security_status_not_satisfied;
    public static final int CONDITIONS_OF_USE_NOT_SATISFIED = R.string.cee_conditions_of_use_not_satisfied;
    public static final int COMMAND_NOT_ALLOWED = R.string.cee_command_not_allowed;
    public static final int SECURE_MESSAGING_DATA_MISSING = R.string.cee_secure_messaging_data_missing;
    public static final int SECURE_MESSAGING_DATA_INCORRECT = R.string.cee_secure_messaging_data_incorrect;
    public static final int INCORRECT_PARAMETERS = R.string.cee_incorrect_parameters;
    public static final int FUNCTION_NOT_SUPPORTED = R.string.cee_function_not_supported;
    public static final int FILE_NOT_FOUND = R.string.cee_file_not_found;
    public static final int RECORD_NOT_FOUND = R.string.cee_record_not_found;
    public static final int NOT_ENOUGH_MEMORY = R.string.cee_not_enough_memory;
    public static final int WRONG_PARAMETERS = R.string.cee_wrong_parameters;
    public static final int DATA_NOT_FOUND = R.string.cee_data_not_found;
    public static final int INSTRUCTIONS_CODE_INVALID = R.string.cee_instructions_code_invalid;
    public static final int CLASS_NOT_SUPPORTED = R.string.cee_class_not_supported;
    public static final int REFERENCE_NOT_FOUND = R.string.cee_reference_not_found;
    public static final int REFERENCE_BLOCKED = R.string.cee_reference_blocked;
    public static final int PIN_RIGHT_NOT_GRANTED = R.string.cee_pin_right_not_granted;
    public static final int PIN_INCORRECTLY_FORMATTED = R.string.cee_pin_incorrectly_formatted;
    public static final int WRONG_PIN = R.string.cee_wrong_pin;
    /**
     * Any id given to CompassCounterError gets its counter put in by that class's getMessage only
     * when the resolved text contains %d; otherwise the text comes back unchanged.
     */
    public static final int WRONG_PIN_COUNTER = R.string.cee_wrong_pin_counter;
    public static final int PIN_BLOCKED = R.string.cee_pin_blocked;
    public static final int KEY_SIGN_MISSING = R.string.cee_key_sign_missing;
    public static final int WRONG_CRYPTOGRAM = R.string.cee_wrong_cryptogram;
    public static final int PROGRAM_NOT_SELECTED = R.string.cee_program_not_selected;
    public static final int PROGRAM_DISABLED = R.string.cee_program_disabled;
    public static final int DATA_TOO_BIG = R.string.cee_data_too_big;
    public static final int WRONG_FILE_TYPE = R.string.cee_wrong_file_type;
    public static final int TAG_UNKNOWN = R.string.cee_tag_unknown;
    public static final int DATA_OBJECT_TEMPLATE_ALREADY_CREATED = R.string.cee_data_object_template_already_created;
    /**
     * findError uses this id for status word 6A81, together with the card-error code E003.
     */
    public static final int CARD_BLOCKED_OR_FUNCTION_NOT_SUPPORTED = R.string.cee_card_blocked_or_function_not_supported;
    public static final int QUERY_FORMAT_ERROR = R.string.cee_query_format_error;
    public static final int BALANCE_VALUE_OUT_OF_RANGE = R.string.cee_balance_value_out_of_range;
    public static final int TAG_OR_FILE_NOT_FOUND = R.string.cee_tag_or_file_not_found;
    public static final int NEGATIVE_VALUE_FOUND = R.string.cee_negative_value_found;
    public static final int EFID_ALREADY_EXIST = R.string.cee_efid_already_exist;
    public static final int CARD_CHALLENGE_NOT_VALID = R.string.cee_card_challenge_not_valid;
    public static final int KEY_NOT_FOUND = R.string.cee_key_not_found;
    /**
     * findError uses WRONG_CMAC for status word 6988 with the security-check code E202, and
     * SM_MISSING_DATA below for 6987 with the internal-error code E100.
     */
    public static final int WRONG_CMAC = R.string.cee_wrong_cmac;
    public static final int SM_MISSING_DATA = R.string.cee_sm_missing_data;
    public static final int SESSION_KEY_ERROR = R.string.cee_session_key_error;
    public static final int SECURE_MESSAGING_ERROR = R.string.cee_secure_messaging_error;
    public static final int CMAC_ERROR = R.string.cee_cmac_error;
    public static final int SM_DECRYPT_ERROR = R.string.cee_sm_decrypt_error;
    public static final int SM_TAG_87_NOT_FOUND = R.string.cee_sm_tag_87_not_found;
    public static final int SM_NO_3DES_OUTPUT = R.string.cee_sm_no_3des_output;
    public static final int SM_NO_MAC_OUTPUT = R.string.cee_sm_no_mac_output;
    public static final int SM_NO_3DES_OUTPUT_DEC = R.string.cee_sm_no_3des_output_dec;
    public static final int SM_NO_MAC_OUTPUT_DEC = R.string.cee_sm_no_mac_output_dec;
    public static final int SM_RMAC_CHECK_FAILED = R.string.cee_sm_rmac_check_failed;
    public static final int MESSAGE_COUNTER_INCORRECT = R.string.cee_message_counter_incorrect;

    /**
     * Delegates to ApplicationContext to resolve the id; the CompassError constructors that take
     * an int call this once per error built, and the text returned becomes that error's message.
     */
    public static String getString(int resource) {
        return ApplicationContext.getString(resource);
    }
}
