/*
 * Abstract base pairing a nullable Integer code with a String label; only the label has a getter.
 */
package com.sylatix.face_recognition_sdk;

public abstract class FaceCheckResult {
    public final Integer code;

    public final String label;

    public FaceCheckResult(Integer code, String label) {
        this.code = code;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
