/*
 * Quality result whose text form is always the fixed word Passed.
 */
package com.sylatix.face_recognition_sdk;

public final class PassedResult extends FaceQualityResult {

    @Override
    public final String toString() {
        return "Passed";
    }

}
