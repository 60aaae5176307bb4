package com.sylatix.palm_recognition_sdk;

public final class R {
    private R() {
    }
    public static final class color {
        public static final int colorBackgroundHelp = 0x7f06003a;
        public static final int colorBlack = 0x7f06003b;
        public static final int colorBlackPalmBackground = 0x7f06003c;
        public static final int colorBlueLight = 0x7f06003d;
        public static final int colorBlueTitle = 0x7f06003e;
        public static final int colorCardLightGreen = 0x7f060040;
        public static final int colorCardRed = 0x7f060041;
        public static final int colorErrorRed = 0x7f060042;
        public static final int colorGreenDetection = 0x7f060043;
        public static final int colorOrange = 0x7f060044;
        public static final int colorOrange60 = 0x7f060045;
        public static final int colorOrangeDark = 0x7f060046;
        public static final int colorOrangeLight = 0x7f060047;
        public static final int colorOrangeLight60 = 0x7f060048;
        public static final int colorRedDetection = 0x7f06004b;
        public static final int colorRedError = 0x7f06004c;
        public static final int colorTextBlack = 0x7f06004d;
        public static final int colorWhite = 0x7f06004e;
        public static final int gray = 0x7f060099;
        public static final int transparent = 0x7f060125;

        private color() {
        }
    }

    public static final class dimen {
        public static final int actionBarSize = 0x7f07034c;
        public static final int activityDoubleMargin = 0x7f07034e;
        public static final int activityMargin = 0x7f07034f;
        public static final int activity_half_margin = 0x7f070352;
        public static final int activity_vertical_margin = 0x7f070354;
        public static final int blur_gradient_height = 0x7f070356;
        public static final int border_width = 0x7f070357;
        public static final int circle_preview_size = 0x7f07035c;
        public static final int default_circle_hint_text_size = 0x7f070366;
        public static final int default_hint_text_size = 0x7f070368;
        public static final int gradient_preview_difference = 0x7f0703a2;
        public static final int match_constraints = 0x7f0703b2;
        public static final int palm_image_scaled_translation_size = 0x7f0704a3;
        public static final int palm_image_scaled_y_translation_size = 0x7f0704a4;
        public static final int pin_button_height = 0x7f0704a5;
        public static final int pin_button_width = 0x7f0704a6;
        public static final int pin_dot_size = 0x7f0704a7;
        public static final int regular_button_height = 0x7f0704ad;
        public static final int regular_buttons_corner_radius = 0x7f0704ae;
        public static final int result_text_size = 0x7f0704af;
        public static final int tutorial_bottom_margin = 0x7f0704c1;
        public static final int tutorial_preview_difference = 0x7f0704c2;
        public static final int tutorial_stroke_width = 0x7f0704c3;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int align = 0x7f080058;
        public static final int ic_palm_big = 0x7f080102;
        public static final int keep = 0x7f080128;
        public static final int open = 0x7f080159;

        private drawable() {
        }
    }

    public static final class id {
        public static final int container = 0x7f0a010f;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_scan_palm = 0x7f0d0032;

        private layout() {
        }
    }

    public static final class string {

        public static final int palm_close_dialog_cancel_button = 0x7f120268;
        public static final int palm_close_dialog_neutral_button = 0x7f120269;
        public static final int palm_close_dialog_subtitle = 0x7f12026a;
        public static final int palm_close_dialog_title = 0x7f12026b;
        public static final int palm_scan_fatal_error = 0x7f12026c;
        public static final int palm_settings_cancel = 0x7f12026d;
        public static final int palm_settings_message = 0x7f12026e;
        public static final int palm_settings_open = 0x7f12026f;
        public static final int screen_palm_instruction_caregiver_first = 0x7f1202e2;
        public static final int screen_palm_instruction_caregiver_fourth = 0x7f1202e3;
        public static final int screen_palm_instruction_caregiver_second = 0x7f1202e4;
        public static final int screen_palm_instruction_caregiver_third = 0x7f1202e5;
        public static final int screen_palm_instruction_close_button = 0x7f1202e6;
        public static final int screen_palm_instruction_header = 0x7f1202e7;
        public static final int screen_scan_palm_capturing_error = 0x7f1202f0;
        public static final int screen_scan_palm_capturing_in_progress = 0x7f1202f1;
        public static final int screen_scan_palm_capturing_success = 0x7f1202f2;
        public static final int screen_scan_palm_closer_hint = 0x7f1202f3;
        public static final int screen_scan_palm_detailed_instruction = 0x7f1202f4;
        public static final int screen_scan_palm_hold_still = 0x7f1202f5;
        public static final int screen_scan_palm_left_register_navigation_title = 0x7f1202f6;
        public static final int screen_scan_palm_left_scan_information_caregiver = 0x7f1202f7;
        public static final int screen_scan_palm_move_back_hint = 0x7f1202f8;
        public static final int screen_scan_palm_navigation_title = 0x7f1202f9;
        public static final int screen_scan_palm_palm_left = 0x7f1202fa;
        public static final int screen_scan_palm_palm_right = 0x7f1202fb;
        public static final int screen_scan_palm_palm_verified = 0x7f1202fc;
        public static final int screen_scan_palm_proof_of_liveness_failed = 0x7f1202fd;
        public static final int screen_scan_palm_right_register_navigation_title = 0x7f1202fe;
        public static final int screen_scan_palm_right_scan_information_caregiver = 0x7f1202ff;
        public static final int screen_scan_palm_wrong_palm_captured = 0x7f120300;

        private string() {
        }
    }
}
