/*
 * Gates detected face frames on quality for a scan session. Each frame's quality result is tested
 * in the order distance, rotation, blur, exposure, backlight. The message id of the first failing
 * check, or a distance-ok message when none fails, goes to the session's scan events. A backlight
 * failure also emits an activity event to the scan results. The session is told whether the frame
 * passed before the predicate returns that same verdict.
 */
package com.sylatix.face_recognition_sdk;

import io.reactivex.rxjava3.functions.Predicate;

public final class FrameQualityFilter implements Predicate {
    public final FaceScanSession session;

    public FrameQualityFilter(FaceScanSession faceScanSession) {
        this.session = faceScanSession;
    }

    @Override
    public final boolean test(Object obj) {
        FaceDetectionDataContainer faceDetectionDataContainer = (FaceDetectionDataContainer) obj;
        FaceScanSession faceScanSession = this.session;
        Object value = faceScanSession.viewState.getValue();
        // Once the view state reports that face processing has begun, frames are dropped with no
        // message or quality callback; a null view state lets the checks run.
        if (value != null) {
            ScanFaceViewState scanFaceViewState = (ScanFaceViewState) faceScanSession.viewState.getValue();
            if (scanFaceViewState == null || scanFaceViewState.faceProcessingStarted) {
                return false;
            }
        }
        FaceQualityResult2 faceQualityResult2 = faceDetectionDataContainer.frameQuality;
        // Message of the first failed check: distance, rotation, blur, exposure, backlight
        Number number;
        FaceStatus faceStatus = faceQualityResult2.distance.state;
        if (!(faceStatus instanceof FaceDistanceOk)) {
            number = faceStatus.code;
        } else {
            FacePose poseStatus = faceQualityResult2.rotation;
            if (!(poseStatus instanceof FrontalPose)) {
                number = poseStatus.eventCode;
            } else {
                BlurState labeledStatus = faceQualityResult2.blur.state;
                if (!(labeledStatus instanceof NotBlurry)) {
                    number = labeledStatus.identifier;
                } else {
                    LabeledIndex labeledIndex = faceQualityResult2.exposure.state;
                    if (!(labeledIndex instanceof FaceExposureGood)) {
                        number = labeledIndex.index;
                    } else {
                        BacklightState backlightState = faceQualityResult2.backlight.state;
                        if (!(backlightState instanceof WellLit)) {
                            number = backlightState.code;
                        } else {
                            number = null;
                        }
                    }
                }
            }
        }
        // Example: distance ok but pose not frontal and image blurry gives the pose's event code,
        // because the earlier branch wins.
        int intValue = number != null ? number.intValue() : R.string.screen_face_face_distance_ok;
        faceScanSession.scanEvents.onNext(intValue);
        // Only a backlight failure emits this extra result event, whatever message was chosen
        // above.
        if (!(faceQualityResult2.backlight.state instanceof WellLit)) {
            faceScanSession.scanResults.onNext(new FaceScanActivity());
        }
        // Rechecks all five states and is true when any fails, so it agrees with whether a
        // non-null code was picked above.
        boolean failed = !(faceQualityResult2.blur.state instanceof NotBlurry) || !(faceQualityResult2.exposure.state instanceof FaceExposureGood) || !(faceQualityResult2.distance.state instanceof FaceDistanceOk) || !(faceQualityResult2.rotation instanceof FrontalPose) || !(faceQualityResult2.backlight.state instanceof WellLit);
        faceScanSession.onQualityChecked(faceDetectionDataContainer, !failed);
        if (failed) {
            return false;
        }
        return true;
    }
}
