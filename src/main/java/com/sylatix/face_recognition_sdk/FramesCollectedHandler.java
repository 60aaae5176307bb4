/*
 * Reacts to the list of frames that passed quality checks by logging how many arrived and emitting
 * a true BooleanScanFaceEvent on the session's scan results.
 */
package com.sylatix.face_recognition_sdk;

import java.util.List;

import o.DeviceProperties;

public final class FramesCollectedHandler implements DeviceProperties {
    public final FaceScanSession state;

    public FramesCollectedHandler(FaceScanSession faceScanSession) {
        this.state = faceScanSession;
    }

    @Override
    public final void accept(Object obj) {
        onFramesCollected((List) obj);
    }

    public final void onFramesCollected(List list) {
        FaceScanSession faceScanSession = this.state;
        FaceScanLogger.logEvent(faceScanSession, "Collected " + list.size() + " frames that passed quality checks", CameraLogTags.ORCHESTRATOR);
        // ScanEventHandler turns a true value into a state with its first two flags set.
        FaceScanSession.getScanResults(this.state).onNext(new BooleanScanFaceEvent(true));
    }
}
