/*
 * RxJava mapping step that wraps an incoming Throwable in an ErrorEvent, pushes it onto the owning
 * view model's eventSubject and returns Unit as its mapped value.
 */
package com.sylatix.palm_recognition_sdk;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;

public final class PalmErrorHandler implements Function {
    public final PalmScanViewModel owner;

    public PalmErrorHandler(PalmScanViewModel palmScanViewModel) {
        this.owner = palmScanViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable error = (Throwable) obj;
        this.owner.eventSubject.onNext(new ErrorEvent(error));
        return Unit.INSTANCE;
    }
}
