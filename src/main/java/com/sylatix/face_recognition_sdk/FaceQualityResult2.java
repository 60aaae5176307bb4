/*
 * Bundles one frame's quality readings and turns them into a pass/fail flag, a list of failure
 * texts and a one-line summary. hasIssues and getFailureMessages test the same four checks: blur,
 * exposure, pose and backlight. So the list is empty exactly when hasIssues is false. Distance
 * feeds only describe, and sharpness feeds none of the three methods.
 */
package com.sylatix.face_recognition_sdk;

import java.util.ArrayList;

/**
 * The result of a face quality check.
 */
public final class FaceQualityResult2 {

    public final ScanFaceStateHolder distance;
    public final FacePose rotation;
    public final ImageBlur blur;
    public final ImageExposure exposure;
    public final float sharpness;
    public final ImageBacklightResult backlight;

    public FaceQualityResult2(ScanFaceStateHolder distance,
                              FacePose rotation,
                              ImageBlur blur,
                              ImageExposure exposure,
                              float sharpness,
                              ImageBacklightResult backlight) {
        this.distance = distance;
        this.rotation = rotation;
        this.blur = blur;
        this.exposure = exposure;
        this.sharpness = sharpness;
        this.backlight = backlight;
    }

    /**
     * True if there are not ideal face quality conditions, false otherwise.
     */
    public final boolean hasIssues() {
        // Distance and sharpness are not consulted, so a badly placed face whose other four
        // readings pass still reports no issues.
        return !(this.blur.state instanceof NotBlurry)
                || !(this.exposure.state instanceof FaceExposureGood)
                || !(this.rotation instanceof FrontalPose)
                || !(this.backlight.state instanceof WellLit);
    }

    public final ArrayList getFailureMessages() {
        // Messages are appended in the fixed order blur, exposure, pose, backlight. For example, a
        // dim, tilted face gives the exposure label first, then the pose event text.
        final ArrayList messages = new ArrayList();

        final BlurState blurState = this.blur.state;
        if (!(blurState instanceof NotBlurry)) {
            messages.add(blurState.label);
        }

        final LabeledIndex exposureState = this.exposure.state;
        if (!(exposureState instanceof FaceExposureGood)) {
            messages.add(exposureState.label);
        }

        final FacePose rotationState = this.rotation;
        if (!(rotationState instanceof FrontalPose)) {
            messages.add(rotationState.eventText);
        }

        final BacklightState backlightState = this.backlight.state;
        if (!(backlightState instanceof WellLit)) {
            messages.add(backlightState.label);
        }

        return messages;
    }

    public final String describe() {
        String distanceName = this.distance.getState().getMessage();
        String blurName = this.blur.getState().getName();
        String exposureName = this.exposure.getState().getName();
        String rotationName = this.rotation.getEventText();
        String backlightName = this.backlight.getState().getName();
        StringBuilder builder = new StringBuilder();
        // Joins five names with ", " in the order distance, blur, exposure, pose, backlight;
        // sharpness is left out.
        return builder.append(distanceName).append(", ").append(blurName).append(", ").append(exposureName).append(", ").append(rotationName).append(", ").append(backlightName).toString();
    }
}
