package com.sylatix.face_recognition_sdk;

public final class R {

    private R() {
    }

    public static final class color {

        public static final int colorBackgroundHelp = 2131099706;
        public static final int colorBlueTitle = 2131099710;
        public static final int colorCardLightGreen = 2131099712;
        public static final int colorErrorRed = 2131099714;
        public static final int colorGreenDetection = 2131099715;
        public static final int colorOrange = 2131099716;
        public static final int colorOrange60 = 2131099717;
        public static final int colorOrangeDark = 2131099718;
        public static final int colorOrangeLight = 2131099719;
        public static final int colorOrangeLight60 = 2131099720;
        public static final int colorRedDetection = 2131099723;
        public static final int colorTextBlack = 2131099725;

        private color() {
        }
    }

    public static final class dimen {

        public static final int match_constraints = 2131166130;

        private dimen() {
        }
    }

    public static final class id {

        public static final int container = 2131362063;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_scan_face = 2131558449;

        private layout() {
        }
    }

    public static final class string {

        public static final int face_close_dialog_cancel_button = 2131886493;
        public static final int face_close_dialog_neutral_button = 2131886494;
        public static final int face_close_dialog_subtitle = 2131886495;
        public static final int face_close_dialog_title = 2131886496;
        public static final int face_scan_fatal_error = 2131886497;
        public static final int face_settings_cancel = 2131886498;
        public static final int face_settings_message = 2131886499;
        public static final int face_settings_open = 2131886500;
        public static final int screen_face_backlight_detected = 2131886794;
        public static final int screen_face_exposure_too_bright = 2131886795;
        public static final int screen_face_exposure_too_dim = 2131886796;
        public static final int screen_face_face_distance_ok = 2131886797;
        public static final int screen_face_face_distance_too_close = 2131886798;
        public static final int screen_face_face_distance_too_far = 2131886799;
        public static final int screen_face_incorrect_euler_x_high = 2131886800;
        public static final int screen_face_incorrect_euler_x_low = 2131886801;
        public static final int screen_face_incorrect_euler_y = 2131886802;
        public static final int screen_face_incorrect_euler_z = 2131886803;
        public static final int screen_face_instruction_caregiver_first = 2131886804;
        public static final int screen_face_instruction_caregiver_first_description = 2131886805;
        public static final int screen_face_instruction_caregiver_fourth = 2131886806;
        public static final int screen_face_instruction_caregiver_pol_description = 2131886807;
        public static final int screen_face_instruction_caregiver_pol_title = 2131886808;
        public static final int screen_face_instruction_caregiver_third = 2131886809;
        public static final int screen_face_instruction_close_button = 2131886810;
        public static final int screen_face_instruction_header = 2131886811;
        public static final int screen_face_instruction_user_first_description = 2131886812;
        public static final int screen_face_instruction_user_pol_description = 2131886813;
        public static final int screen_face_instruction_user_pol_title = 2131886814;
        public static final int screen_face_instruction_user_second = 2131886815;
        public static final int screen_face_instruction_user_third = 2131886816;
        public static final int screen_face_sharpness_blurry = 2131886817;
        public static final int screen_scan_face_capturing_error = 2131886824;
        public static final int screen_scan_face_capturing_success = 2131886825;
        public static final int screen_scan_face_detailed_instruction = 2131886826;
        public static final int screen_scan_face_flash = 2131886827;
        public static final int screen_scan_face_navigation_title = 2131886828;
        public static final int screen_scan_face_pol_error = 2131886829;
        public static final int screen_scan_face_scan_information_face_not_detected = 2131886830;
        public static final int screen_scan_face_scan_information_user = 2131886831;

        private string() {
        }
    }
}
