package com.sylatix.palm_recognition_sdk;

import o.valueOf;
import o.zzdj;

/**
 * Camera side; the shared controller starts on BACK.
 */
public enum CameraFacing2 {
    BACK,
    FRONT;

    private static final zzdj $ENTRIES = valueOf.values(values());
}
