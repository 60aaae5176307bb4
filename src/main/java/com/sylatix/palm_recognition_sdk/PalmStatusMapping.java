package com.sylatix.palm_recognition_sdk;

import com.lanvinex.palm.PalmStatus;

/**
 * Switch table for {@link PalmStatus} ordinals, as PalmSdkInitializer reads a failed palm library
 * start.
 */
public abstract class PalmStatusMapping {
    /**
     * Indexed by PalmStatus ordinal: ServerConnectionError maps to 1, InvalidLicense to 2,
     * UnknownError to 3, and any other constant to 0.
     */
    public static final int[] $SwitchMap$com$lanvinex$palm$PalmStatus;

    static {
        int[] ordinals = new int[PalmStatus.values().length];
        try {
            ordinals[PalmStatus.ServerConnectionError.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmStatus.InvalidLicense.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PalmStatus.UnknownError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lanvinex$palm$PalmStatus = ordinals;
    }
}
