/*
 * An Rx function that turns each Integer it receives into a FaceScanErrorCode pushed onto the
 * owning session's scanResults subject, then returns Unit.
 */
package com.sylatix.face_recognition_sdk;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.PublishSubject;
import o.NullChecks;

public final class IntegerEventMapper implements Function {
    public final FaceScanSession owner;

    public IntegerEventMapper(FaceScanSession faceScanSession) {
        this.owner = faceScanSession;
    }

    @Override
    public final Object apply(Object o1) {
        Integer num = (Integer) o1;
        PublishSubject observableSubject = this.owner.scanResults;
        if (num != null) {
            observableSubject.onNext(new FaceScanErrorCode(num.intValue()));
            return Unit.INSTANCE;
        }
        // A null input publishes nothing and throws a NullPointerException passed through
        // NullChecks.
        throw NullChecks.values(new NullPointerException(), NullChecks.class.getName());
    }
}
