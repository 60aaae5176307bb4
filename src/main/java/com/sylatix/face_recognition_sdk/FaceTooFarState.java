/*
 * Singleton FaceStatus for a face too far from the camera. It carries a string resource id and a
 * log message.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceTooFarState extends FaceStatus {
    public static final FaceTooFarState INSTANCE = new FaceTooFarState();

    @Override
    public final String toString() {
        return "TooFar";
    }

    public FaceTooFarState() {
        super(R.string.screen_face_face_distance_too_far, "Face was too far from the camera");
    }

    /**
     * Every FaceTooFarState equals every other one, which matches the constant hashCode below.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof FaceTooFarState);
    }

    @Override
    public final int hashCode() {
        return 1610011617;
    }
}
