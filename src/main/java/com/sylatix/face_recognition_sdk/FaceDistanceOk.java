/*
 * Singleton status meaning the face-distance check passed, giving FaceStatus a string resource and
 * a description.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceDistanceOk extends FaceStatus {
    public static final FaceDistanceOk INSTANCE = new FaceDistanceOk();

    public FaceDistanceOk() {
        super(R.string.screen_face_face_distance_ok, "Face distance was OK");
    }

    public boolean equals(Object obj) {
        // Any FaceDistanceOk equals any other, so a separately built instance matches INSTANCE.
        return this == obj || ((obj instanceof FaceDistanceOk) && true);
    }

    public int hashCode() {
        return 1328025466;
    }

    public String toString() {
        return "OK";
    }
}
