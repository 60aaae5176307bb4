/*
 * Singleton blur state meaning the image was not blurry; any NotBlurry equals another, all sharing
 * one fixed hash.
 */
package com.sylatix.face_recognition_sdk;

public final class NotBlurry extends BlurState {
    public static final NotBlurry INSTANCE = new NotBlurry();

    public NotBlurry() {
        super(null, "Face image was not blurry");
    }

    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof NotBlurry) && true);
    }

    public int hashCode() {
        return 1167031182;
    }

    public String toString() {
        return "NotBlurry";
    }
}
