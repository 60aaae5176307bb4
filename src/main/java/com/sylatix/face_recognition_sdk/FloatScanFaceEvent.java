package com.sylatix.face_recognition_sdk;

/**
 * A SecurityResult subtype carrying a single float value.
 */
public final class FloatScanFaceEvent extends FaceScanEvent {
    public final float value;

    public FloatScanFaceEvent(float value) {
        this.value = value;
    }
}
