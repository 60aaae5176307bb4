package com.sylatix.face_recognition_sdk;

/**
 * The scan event of a successful face scan: detection stops and the flash button is hidden.
 */
public final class FaceScanSucceeded extends FaceScanEvent {
    public static final FaceScanSucceeded INSTANCE = new FaceScanSucceeded();

    private FaceScanSucceeded() {
    }
}
