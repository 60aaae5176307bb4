/*
 * The failed variant of FaceQualityResult, printed as "Failed".
 */
package com.sylatix.face_recognition_sdk;

public final class FaceQualityFailed extends FaceQualityResult {

    @Override
    public final String toString() {
        return "Failed";
    }
}
