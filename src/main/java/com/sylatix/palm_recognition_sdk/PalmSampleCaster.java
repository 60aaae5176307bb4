/*
 * Rx mapping step that narrows a UI event to PalmSampleData; any other event type throws
 * ClassCastException.
 */
package com.sylatix.palm_recognition_sdk;

import io.reactivex.rxjava3.functions.Function;

public final class PalmSampleCaster implements Function {
    public static final PalmSampleCaster instance = new PalmSampleCaster();

    @Override
    public final Object apply(Object input) {
        UiEvent it = (UiEvent) input;
        return (PalmSampleData) it;
    }
}
