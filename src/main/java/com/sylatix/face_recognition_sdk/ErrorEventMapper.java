package com.sylatix.face_recognition_sdk;

import kotlin.Unit;

import o.Mapper;

/**
 * Pushes each error to the session's scanResults as an ErrorEvent; input that is not a Throwable
 * throws ClassCastException.
 */
public final class ErrorEventMapper implements Mapper {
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
