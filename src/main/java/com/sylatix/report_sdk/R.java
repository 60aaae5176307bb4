package com.sylatix.report_sdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int error_unknown = 2131886482;

        private string() {
        }
    }
}
