/*
 * Exposure state for an overexposed face, carrying a string resource id and English text. Equality
 * is by class and hashCode is constant, so every instance matches every other.
 */
package com.sylatix.face_recognition_sdk;

public final class TooBrightExposure extends LabeledIndex {

    public static final TooBrightExposure INSTANCE = new TooBrightExposure();

    public TooBrightExposure() {
        super(R.string.screen_face_exposure_too_bright, "Face exposure was too bright");
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TooBrightExposure)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        return -1115420101;
    }

    public String toString() {
        return "TooBright";
    }
}
