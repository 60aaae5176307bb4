/*
 * Lookup from PalmMessageEnum ordinals to case numbers 1 through 8 for switch statements, in the
 * order PalmsDetected, CaptureResult, LivenessResult, LivenessStarted, CaptureStarted,
 * LivenessFinished, CaptureFinished and CaptureDebugInfo.
 */
package com.sylatix.palm_recognition_sdk;

import com.lanvinex.palm.PalmMessageEnum;

/**
 * Switch table for {@link PalmMessageEnum} ordinals.
 */
public abstract class PalmMessageMapping {
    public static final int[] $SwitchMap$com$lanvinex$palm$PalmMessageEnum;

    static {
        // The array is sized by the enum's constant count at runtime, and any constant not listed
        // below keeps 0, which matches no case.
        int[] ordinals = new int[PalmMessageEnum.values().length];
        // Each assignment is guarded, so a constant missing at runtime leaves its slot at 0
        // instead of failing class initialization.
        try {
            ordinals[PalmMessageEnum.PalmsDetected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmMessageEnum.CaptureResult.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmMessageEnum.LivenessResult.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmMessageEnum.LivenessStarted.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmMessageEnum.CaptureStarted.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmMessageEnum.LivenessFinished.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmMessageEnum.CaptureFinished.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmMessageEnum.CaptureDebugInfo.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lanvinex$palm$PalmMessageEnum = ordinals;
    }
}
