/*
 * Stateless RxJava mapping step, shared through one instance, that narrows a UiEvent to a
 * PalmScanEvent.
 */
package com.sylatix.palm_recognition_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.Preconditions;

/**
 * Casts a UiEvent to a PalmScanEvent.
 */

public final class PalmResultCaster implements Function {
    public static final PalmResultCaster instance = new PalmResultCaster();

    @Override
    public final Object apply(Object obj) {
        UiEvent event = (UiEvent) obj;
        // A null event throws NullPointerException, and an event of any other type fails the cast
        // with ClassCastException.
        if (event == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("it")), Preconditions.class.getName());
        }

        return (PalmScanEvent) event;
    }
}
