/*
 * Pairs an attempt count with a required FaceStatus; a null state is reported to
 * Preconditions.throwParameterIsNullNpe before fields are set. attemptCount has no range check.
 */
package com.sylatix.face_recognition_sdk;

import o.Preconditions;

public final class ScanFaceStateHolder {
    public final int attemptCount;
    public final FaceStatus state;


    public ScanFaceStateHolder(int attemptCount, FaceStatus state) {
        if (state == null) {
            Preconditions.throwParameterIsNullNpe("state");
        }
        this.attemptCount = attemptCount;
        this.state = state;
    }

    public final FaceStatus getState() {
        return this.state;
    }
}
