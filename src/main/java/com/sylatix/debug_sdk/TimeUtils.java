package com.sylatix.debug_sdk;

import java.util.concurrent.TimeUnit;


public abstract class TimeUtils {
    /**
     * The input is System.currentTimeMillis, which is wall-clock time already in milliseconds.
     */
    public static long currentTimeMillis(){
        return System.currentTimeMillis();
    }

    /**
     * The current time in whole epoch seconds, as the upload payloads carry it: 1_234_567 ms gives 1_234.
     */
    public static long currentTimestamp() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }
}
