/*
 * Which camera side is used, back or front; $ENTRIES caches both values as entries.
 */
package com.sylatix.palm_recognition_sdk;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CameraFacing2 {
    BACK,
    FRONT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
