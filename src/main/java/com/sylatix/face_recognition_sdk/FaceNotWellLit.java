/*
 * Singleton backlight state for a poorly lit face, tied to the screen_face_backlight_detected
 * string resource and a fixed message; toString gives its short name.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceNotWellLit extends BacklightState {
    public static final FaceNotWellLit INSTANCE;
    static {
        FaceNotWellLit instance = new FaceNotWellLit();
        INSTANCE = instance;
    }

    public FaceNotWellLit() {
        super(R.string.screen_face_backlight_detected, "Image is not well lit");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every FaceNotWellLit is equal to every other, which the fixed hashCode agrees with.
        return other instanceof FaceNotWellLit;
    }

    @Override
    public final int hashCode() {
        return -1820835149;
    }

    @Override
    public final String toString() {
        return "NotWellLit";
    }
}
