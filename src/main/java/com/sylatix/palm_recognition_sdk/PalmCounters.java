/*
 * Two process-wide static counters that start at zero; the class has no instances.
 */
package com.sylatix.palm_recognition_sdk;

public abstract class PalmCounters {
    public static int successCount;
    public static int failureCount;
}
