package com.dramevik.compass.util;

import android.util.Log;

/**
 * The SDK's log lines, written to the Android log under one tag.
 */
public final class Logger {
    private static final String TAG = "CompassSDK";

    private Logger() {
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
