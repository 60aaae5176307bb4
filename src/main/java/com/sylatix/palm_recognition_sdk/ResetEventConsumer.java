/*
 * Consumer that, for any accepted value, pushes an ErrorEvent with a null error into the view
 * model's event subject.
 */
package com.sylatix.palm_recognition_sdk;

import o.DeviceProperties;

public final class ResetEventConsumer implements DeviceProperties {
    public final PalmScanViewModel emitter;

    public ResetEventConsumer(PalmScanViewModel palmScanViewModel) {
        this.emitter = palmScanViewModel;
    }

    @Override
    public final void accept(Object unit) {
        this.emitter.eventSubject.onNext(new ErrorEvent(null));
    }
}
