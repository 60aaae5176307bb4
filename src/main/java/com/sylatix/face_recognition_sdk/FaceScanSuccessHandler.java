/*
 * On each accept, publishes FaceScanSucceeded to the session's scanResults and logs a success
 * event with no duration; the accepted value is ignored.
 */
package com.sylatix.face_recognition_sdk;

import o.DeviceProperties;

public final class FaceScanSuccessHandler implements DeviceProperties {
    public final FaceScanSession stateHolder;

    public FaceScanSuccessHandler(FaceScanSession stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void accept(Object obj) {
        this.stateHolder.scanResults.onNext(FaceScanSucceeded.INSTANCE);
        FaceScanLogger.logEvent(this.stateHolder, "Face scan success", CameraLogTags.ORCHESTRATOR, null);
    }
}
