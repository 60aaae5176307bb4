/*
 * Holds the FaceSdkCallback it is built with; a null callback is passed to
 * Preconditions.throwParameterNull under the name qualityCheckManager.
 */
package com.sylatix.face_recognition_sdk;

import common.Preconditions;

public final class FaceQualityChecker implements FaceQualityListener {

    public final FaceSdkCallback qualityCheckManager;

    public FaceQualityChecker(final FaceSdkCallback qualityCheckManager) {
        if (qualityCheckManager == null) {
            Preconditions.throwParameterNull("qualityCheckManager");
        }
        this.qualityCheckManager = qualityCheckManager;
    }

}
