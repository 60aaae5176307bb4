/*
 * Reacts to a Unit signal by pushing an ErrorEvent built with a null argument into the session's
 * scanResults stream.
 */
package com.sylatix.face_recognition_sdk;

import kotlin.Unit;

import o.DeviceProperties;
import o.Preconditions;

public final class ResetStateConsumer implements DeviceProperties {
    public final FaceScanSession controller;

    public ResetStateConsumer(FaceScanSession faceScanSession) {
        this.controller = faceScanSession;
    }

    @Override
    public final void accept(Object obj) {
        // An item that is not a Unit fails this cast with ClassCastException; a null item is
        // rejected below before anything is emitted.
        Unit it = (Unit) obj;
        if (it == null) {
            NullPointerException nullPointerException = new NullPointerException(Preconditions.HWType("it"));
            throw Preconditions.values(nullPointerException, Preconditions.class.getName());
        }

        this.controller.scanResults.onNext(new ErrorEvent(null));
    }
}
