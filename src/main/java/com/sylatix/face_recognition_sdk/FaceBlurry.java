/*
 * Singleton blur state pairing the screen_face_sharpness_blurry string resource with a fixed
 * message; INSTANCE is built once in the static block.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceBlurry extends BlurState {
    public static final FaceBlurry INSTANCE;
    static {
        FaceBlurry instance = new FaceBlurry();
        INSTANCE = instance;
    }

    public FaceBlurry() {
        super(R.string.screen_face_sharpness_blurry, "Face image was blurry");
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is by type alone, so a separately built FaceBlurry still equals INSTANCE and
        // shares its constant hash.
        if (this == other) {
            return true;
        }
        return other instanceof FaceBlurry;
    }

    @Override
    public final int hashCode() {
        return 1311605281;
    }

    @Override
    public final String toString() {
        return "Blurry";
    }
}
