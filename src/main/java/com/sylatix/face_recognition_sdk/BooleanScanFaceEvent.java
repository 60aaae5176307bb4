/*
 * FaceScanEvent subtype that carries one immutable boolean value.
 */
package com.sylatix.face_recognition_sdk;

public final class BooleanScanFaceEvent extends FaceScanEvent {
    public final boolean value;

    public BooleanScanFaceEvent(boolean value) {
        this.value = value;
    }
}
