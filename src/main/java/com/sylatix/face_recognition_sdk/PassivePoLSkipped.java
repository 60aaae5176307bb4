package com.sylatix.face_recognition_sdk;

/**
 * The liveness verdict when liveness is off: the passive proof of liveness was not run.
 */
public final class PassivePoLSkipped extends FaceQualityResult {
    public static final PassivePoLSkipped INSTANCE = new PassivePoLSkipped();

    private PassivePoLSkipped() {
    }
}
