/*
 * Same shape as TooBrightExposure, for an underexposed face: a resource id plus English text,
 * class-based equality and a constant hash, so instances are interchangeable.
 */
package com.sylatix.face_recognition_sdk;

public final class TooDimExposure extends LabeledIndex {

    public static final TooDimExposure INSTANCE = new TooDimExposure();

    public TooDimExposure() {
        super(R.string.screen_face_exposure_too_dim, "Face exposure was too dim");
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TooDimExposure)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        return 1642780903;
    }

    public String toString() {
        return "TooDim";
    }
}
