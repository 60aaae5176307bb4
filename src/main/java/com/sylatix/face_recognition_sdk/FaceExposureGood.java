/*
 * Singleton exposure result for a well-exposed face; unlike the blur and backlight states, it
 * passes null where they pass a string resource.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceExposureGood extends LabeledIndex {
    public static final FaceExposureGood INSTANCE;
    static {
        FaceExposureGood instance = new FaceExposureGood();
        INSTANCE = instance;
    }

    public FaceExposureGood() {
        super(null, "Face exposure was good");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any FaceExposureGood equals any other, which agrees with the constant hashCode.
        return other instanceof FaceExposureGood;
    }

    @Override
    public final int hashCode() {
        return -2036664368;
    }

    @Override
    public final String toString() {
        return "Good";
    }
}
