/*
 * Turns an error from an RxJava stream into an ErrorEvent pushed onto the session's scanResults
 * subject, then returns Unit as the mapped value.
 */
package com.sylatix.face_recognition_sdk;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;

public final class ErrorEventMapper implements Function {
    public ErrorEventMapper(FaceScanSession session) {
        this.eventSource = session;
    }

    @Override
    public final Object apply(Object error) {
        Throwable throwable = (Throwable) error;
        this.eventSource.scanResults.onNext(new ErrorEvent(throwable));

        return Unit.INSTANCE;
    }

    public final FaceScanSession eventSource;
}
