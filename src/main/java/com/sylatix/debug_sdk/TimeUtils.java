package com.sylatix.debug_sdk;

import kotlin.time.DurationUnit;

import lib.TimeSourceHolder;
import lib.UnitConverter;

public abstract class TimeUtils {
    /**
     * The input is System.currentTimeMillis, which is wall-clock time already in milliseconds.
     */
    public static long currentTimeMillis(){
        TimeSourceHolder.TimeSource timeSource = TimeSourceHolder.MONOTONIC;
        return TimeSourceHolder.toMonotonicMillis(UnitConverter.convertToMillis(System.currentTimeMillis(), DurationUnit.MILLISECONDS));
    }
}
