package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;

/**
 * A liveness check on a captured face (PadLivenessChecker).
 */
public interface FaceScanMarker {
    /** The liveness score of the captured face under the given settings. */
    float checkLiveness(CapturedFace image, LivenessConfig livenessConfig);
}
