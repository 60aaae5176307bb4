/*
 * Builds a lookup from Camera2SupportLevel ordinals to small case numbers for switch statements:
 * full support maps to 1 and non-full support maps to 2.
 */
package com.sylatix.palm_recognition_sdk;

/**
 * Switch table for {@link CameraApiLevel} ordinals.
 */
public abstract class CameraApiLevelMapping {
    public static final int[] $SwitchMap$com$mastercard$palm_recognition_sdk$CameraApiLevel;

    static {
        int[] ordinals = new int[Camera2SupportLevel.values().length];
        // Each entry is guarded, so a constant missing at runtime leaves its slot at 0 instead of
        // failing class initialization.
        try {
            ordinals[Camera2SupportLevel.CAMERA2_FULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Camera2SupportLevel.CAMERA2_NON_FULL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mastercard$palm_recognition_sdk$CameraApiLevel = ordinals;
    }
}
