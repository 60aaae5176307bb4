package com.sylatix.face_recognition_sdk;

import kotlin.Unit;

import o.DefaultClock;
import o.ObservableSubject;
import o.NullChecks;

public final class IntegerEventMapper implements DefaultClock {
    public final FaceScanSession owner;

    public IntegerEventMapper(FaceScanSession faceScanSession) {
        this.owner = faceScanSession;
    }

    /**
     * Wraps each integer as a FaceScanErrorCode and emits it on the owner's scanResults, returning
     * Unit.
     */
    @Override
    public final Object apply(Object o1) {
        Integer num = (Integer) o1;
        ObservableSubject observableSubject = this.owner.scanResults;
        if (num != null) {
            observableSubject.onNext(new FaceScanErrorCode(num.intValue()));
            return Unit.INSTANCE;
        }
        // A null input throws NullPointerException and emits nothing.
        throw NullChecks.values(new NullPointerException(), NullChecks.class.getName());
    }
}
