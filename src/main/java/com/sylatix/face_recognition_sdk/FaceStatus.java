/*
 * Abstract status holding an integer code and a message, both set once at construction.
 */
package com.sylatix.face_recognition_sdk;

public abstract class FaceStatus {
    public final int code;

    public final String message;

    public FaceStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
