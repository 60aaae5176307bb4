package com.dramevik.compass;

/**
 * The card SDK's resource ids. They share the application's one resource table: its strings
 * cee_* fill the ids 0x7f120091 to 0x7f1200f5, between "cashout" and "change_password" of
 * com.solsafen.xippos.R, in name order.
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int cee_applet_not_found = 2131886225;
        public static final int cee_auth_client_check_fail = 2131886226;
        public static final int cee_balance_value_out_of_range = 2131886227;
        public static final int cee_bio_hash_full = 2131886228;
        public static final int cee_card_blocked_or_function_not_supported = 2131886229;
        public static final int cee_card_challenge_not_valid = 2131886230;
        public static final int cee_card_not_compatible = 2131886231;
        public static final int cee_card_response_not_found = 2131886232;
        public static final int cee_class_not_supported = 2131886233;
        public static final int cee_cmac_error = 2131886234;
        public static final int cee_command_incompatible = 2131886235;
        public static final int cee_command_not_allowed = 2131886236;
        public static final int cee_conditions_of_use_not_satisfied = 2131886237;
        public static final int cee_connection_error = 2131886238;
        public static final int cee_connection_error_format = 2131886239;
        public static final int cee_data_empty = 2131886240;
        public static final int cee_data_not_found = 2131886241;
        public static final int cee_data_object_template_already_created = 2131886242;
        public static final int cee_data_too_big = 2131886243;
        public static final int cee_data_too_big_format = 2131886244;
        public static final int cee_data_too_small_format = 2131886245;
        public static final int cee_default_sva_list_sfi_not_found = 2131886246;
        public static final int cee_efid_already_exist = 2131886247;
        public static final int cee_empty_consumer_device_identifier = 2131886248;
        public static final int cee_execution_error = 2131886249;
        public static final int cee_execution_error_format = 2131886250;
        public static final int cee_external_auth_error = 2131886251;
        public static final int cee_file_not_found = 2131886252;
        public static final int cee_function_not_supported = 2131886253;
        public static final int cee_functionality_disabled = 2131886254;
        public static final int cee_hash_crc_check_failed = 2131886255;
        public static final int cee_hash_index_too_high = 2131886256;
        public static final int cee_hash_type_index_too_high = 2131886257;
        public static final int cee_hash_type_not_updated_after_storage = 2131886258;
        public static final int cee_hash_wrong_index = 2131886259;
        public static final int cee_import_certificate_error = 2131886260;
        public static final int cee_incorrect_card_response = 2131886261;
        public static final int cee_incorrect_field_type = 2131886262;
        public static final int cee_incorrect_parameters = 2131886263;
        public static final int cee_incorrect_pin_length = 2131886264;
        public static final int cee_incorrect_pin_type = 2131886265;
        public static final int cee_instructions_code_invalid = 2131886266;
        public static final int cee_key_not_found = 2131886267;
        public static final int cee_key_sign_missing = 2131886268;
        public static final int cee_le_too_big = 2131886269;
        public static final int cee_message_counter_incorrect = 2131886270;
        public static final int cee_negative_value_found = 2131886271;
        public static final int cee_no_aid_found_for_program = 2131886272;
        public static final int cee_no_information = 2131886273;
        public static final int cee_no_more_sva_space = 2131886274;
        public static final int cee_not_enough_memory = 2131886275;
        public static final int cee_out_of_bound_memory = 2131886276;
        public static final int cee_pin_blocked = 2131886277;
        public static final int cee_pin_incorrectly_formatted = 2131886278;
        public static final int cee_pin_right_not_granted = 2131886279;
        public static final int cee_profile_aid_not_found = 2131886280;
        public static final int cee_program_aid_already_used = 2131886281;
        public static final int cee_program_aid_too_big = 2131886282;
        public static final int cee_program_aid_too_small = 2131886283;
        public static final int cee_program_disabled = 2131886284;
        public static final int cee_program_id_already_used = 2131886285;
        public static final int cee_program_limit_reached = 2131886286;
        public static final int cee_program_name_too_big = 2131886287;
        public static final int cee_program_not_selected = 2131886288;
        public static final int cee_query_format_error = 2131886289;
        public static final int cee_record_not_found = 2131886290;
        public static final int cee_reference_blocked = 2131886291;
        public static final int cee_reference_not_found = 2131886292;
        public static final int cee_secure_messaging_data_incorrect = 2131886293;
        public static final int cee_secure_messaging_data_missing = 2131886294;
        public static final int cee_secure_messaging_error = 2131886295;
        public static final int cee_security_status_not_satisfied = 2131886296;
        public static final int cee_session_key_error = 2131886297;
        public static final int cee_sm_decrypt_error = 2131886298;
        public static final int cee_sm_missing_data = 2131886299;
        public static final int cee_sm_no_3des_output = 2131886300;
        public static final int cee_sm_no_3des_output_dec = 2131886301;
        public static final int cee_sm_no_mac_output = 2131886302;
        public static final int cee_sm_no_mac_output_dec = 2131886303;
        public static final int cee_sm_rmac_check_failed = 2131886304;
        public static final int cee_sm_tag_87_not_found = 2131886305;
        public static final int cee_sva_not_found = 2131886306;
        public static final int cee_sva_operation_not_found = 2131886307;
        public static final int cee_sva_unit_already_installed = 2131886308;
        public static final int cee_tag_maximum_bio_hash_not_found = 2131886309;
        public static final int cee_tag_not_found_in_response = 2131886310;
        public static final int cee_tag_or_file_not_found = 2131886311;
        public static final int cee_tag_unknown = 2131886312;
        public static final int cee_technical_error = 2131886313;
        public static final int cee_transaction_cryptogram_check_failed = 2131886314;
        public static final int cee_transaction_declined = 2131886315;
        public static final int cee_wrong_cmac = 2131886316;
        public static final int cee_wrong_cryptogram = 2131886317;
        public static final int cee_wrong_file_type = 2131886318;
        public static final int cee_wrong_hash_type_found = 2131886319;
        public static final int cee_wrong_length = 2131886320;
        public static final int cee_wrong_parameters = 2131886321;
        public static final int cee_wrong_pin = 2131886322;
        public static final int cee_wrong_pin_counter = 2131886323;
        public static final int cee_wrong_purse_type = 2131886324;
        public static final int cee_wrong_size_challenge = 2131886325;
    }
}
