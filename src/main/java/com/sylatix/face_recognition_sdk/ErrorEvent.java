/*
 * Carries a Throwable as a face-scan event, storing it with no null check.
 */
package com.sylatix.face_recognition_sdk;

public final class ErrorEvent extends FaceScanEvent {
    public final Throwable throwable;

    public ErrorEvent(Throwable th) {
        this.throwable = th;
    }
}
