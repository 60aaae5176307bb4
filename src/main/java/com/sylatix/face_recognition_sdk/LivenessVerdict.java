/*
 * ScanResultBase subtype that records whether a liveness check passed.
 */
package com.sylatix.face_recognition_sdk;

public final class LivenessVerdict extends ScanResultBase {
    public final boolean passed;

    public LivenessVerdict(boolean passed) {
        this.passed = passed;
    }
}
