/*
 * Turns each scan event into a new view state for the session. The current state is copied through
 * ScanFaceViewState.copy$default with event-specific values and written back to the session's
 * viewState LiveData. Event types not handled here leave the state untouched. When the current
 * value is null, null is written, so a missing state stays missing.
 */
package com.sylatix.face_recognition_sdk;

import androidx.lifecycle.MutableLiveData;
import o.DeviceProperties;

public final class ScanEventHandler implements DeviceProperties {
    public final FaceScanSession state;

    public ScanEventHandler(FaceScanSession faceScanSession) {
        this.state = faceScanSession;
    }

    // The last argument of ScanFaceViewState.copy marks the fields that keep their current value
    @Override
    public final void accept(Object obj) {
        FaceScanEvent securityResult = (FaceScanEvent) obj;
        ScanFaceViewState scanFaceViewState = null;
        MutableLiveData stateSubject;
        // Template events set only the eleventh copy argument to true.
        if (securityResult instanceof TemplateHolder) {
            stateSubject = this.state.viewState;
            ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
            if (current != null) {
                scanFaceViewState = ScanFaceViewState.copy$default(current, false, false, false, false, false, 0, false, false,
                        false, 0.0F, true, false, null, 0, false, false, 64511);
            }
        } else if (securityResult instanceof FaceScanErrorCode) {
            FaceScanSession faceScanSession = this.state;
            stateSubject = faceScanSession.viewState;
            // Error codes start from viewStateCopy rather than viewState, but the result still
            // goes into viewState, with the code in the fourteenth argument.
            ScanFaceViewState current = (ScanFaceViewState) faceScanSession.viewStateCopy.getValue();
            if (current != null) {
                scanFaceViewState = ScanFaceViewState.copy$default(current, false, false, false, false, false, 0, false, false,
                        false, 0.0F, false, false, null, ((FaceScanErrorCode) securityResult).errorCode, false, false, 57343);
            }
        } else if (securityResult instanceof BooleanScanFaceEvent) {
            FaceScanSession faceScanSession = this.state;
            stateSubject = faceScanSession.viewState;
            // True, which FramesCollectedHandler sends, sets the first two flags; false instead
            // carries the session's current qualityScore in the float argument.
            if (((BooleanScanFaceEvent) securityResult).value) {
                ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
                if (current != null) {
                    scanFaceViewState = ScanFaceViewState.copy$default(current, true, true, false, false, false, 0, false,
                            false, false, 0.0F, false, false, null, 0, false, false, 64508);
                }
            } else {
                ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
                if (current != null) {
                    scanFaceViewState = ScanFaceViewState.copy$default(current, false, false, false, false, false, 0, false,
                            false, false, faceScanSession.qualityScore, false, false, null, 0, false, false, 65020);
                }
            }
        } else if (securityResult instanceof ErrorEvent) {
            FaceScanSession faceScanSession = this.state;
            Throwable th = ((ErrorEvent) securityResult).throwable;
            stateSubject = faceScanSession.viewState;
            // With a throwable, the second and eleventh flags are set and the throwable is stored;
            // without one, a copy with all default arguments and a different mask is made.
            if (th != null) {
                ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
                if (current != null) {
                    scanFaceViewState = ScanFaceViewState.copy$default(current, false, true, false, false, false, 0, false,
                            false, false, 0.0F, true, false, th, 0, false, false, 60413);
                }
            } else {
                ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
                if (current != null) {
                    scanFaceViewState = ScanFaceViewState.copy$default(current, false, false, false, false, false, 0, false,
                            false, false, 0.0F, false, false, null, 0, false, false, 61437);
                }
            }
        } else if (securityResult instanceof FloatScanFaceEvent) {
            stateSubject = this.state.viewState;
            ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
            if (current != null) {
                // Carries the event's float value into the tenth argument.
                scanFaceViewState = ScanFaceViewState.copy$default(current, false, false, false, false, false, 0, false, false,
                        false, ((FloatScanFaceEvent) securityResult).value, false, false, null, 0, false, false, 65023);
            }
        } else if (securityResult instanceof FaceScanSucceeded) {
            stateSubject = this.state.viewState;
            ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
            if (current != null) {
                // Success sets the second and fourth flags.
                scanFaceViewState = ScanFaceViewState.copy$default(current, false, true, false, true, false, 0, false, false,
                        false, 0.0F, false, false, null, 0, false, false, 63477);
            }
        } else if (securityResult instanceof FaceScanActivity) {
            stateSubject = this.state.viewState;
            ScanFaceViewState current = (ScanFaceViewState) stateSubject.getValue();
            if (current != null) {
                // Sets the ninth flag; FrameQualityFilter emits this event when backlight is not
                // well lit.
                scanFaceViewState = ScanFaceViewState.copy$default(current, false, false, false, false, false, 0, false, false,
                        true, 0.0F, false, false, null, 0, false, false, 65279);
            }
        } else {
            // Any other event type returns before setValue, so viewState keeps its value and
            // observers are not notified.
            return;
        }
        // LiveData.setValue must run on the main thread, so this consumer has to be subscribed
        // there.
        stateSubject.setValue(scanFaceViewState);
    }
}
