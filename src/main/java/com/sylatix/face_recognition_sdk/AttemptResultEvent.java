/*
 * Wraps an AttemptResult as a face-scan event, passing a null result's name to NullChecks before
 * storing it in a public final field.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.debug_sdk.util.AttemptResult;

import o.NullChecks;

public final class AttemptResultEvent extends FaceScanEvent {
    public final AttemptResult attemptResult;

    public AttemptResultEvent(AttemptResult attemptResult) {
        if (attemptResult == null) {
            NullChecks.RemoteActionCompatParcelizer("attemptResult");
        }
        this.attemptResult = attemptResult;
    }
}
