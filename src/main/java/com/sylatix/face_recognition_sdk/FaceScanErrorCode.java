/*
 * Scan event carrying an integer error code that is set once at construction.
 */
package com.sylatix.face_recognition_sdk;

public final class FaceScanErrorCode extends FaceScanEvent {
    public final int errorCode;

    public FaceScanErrorCode(int errorCode) {
        super();
        this.errorCode = errorCode;
    }
}
