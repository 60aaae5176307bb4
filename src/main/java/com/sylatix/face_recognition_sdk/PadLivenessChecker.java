/*
 * Runs the passive liveness model on one captured face and records the outcome. checkLiveness
 * crops the face and times the model call between start and completion log events. It then hands
 * the score to logResult, which stores image names and scores in the debug logger, counts the
 * frame as passed or failed, and logs the result. The score is a Point2F whose x is the liveness
 * probability and whose y is a distance, as the log text names them; only x is returned.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;

import kotlin.Pair;
import kotlin.TuplesKt;

import o.TimeSpan;
import o.zzfr;

public final class PadLivenessChecker implements FaceScanMarker {
    public final FaceSdkMarker passivePolManager;

    public PadLivenessChecker(FaceSdkMarker passivePolManager) {
        // A null manager is reported under the name passivePOLManager before assignment.
        if (passivePolManager == null) {
            zzfr.RemoteActionCompatParcelizer("passivePOLManager");
        }
        this.passivePolManager = passivePolManager;
    }

    @Override
    public final float checkLiveness(CapturedFace image, LivenessConfig livenessConfig) {
        // Liveness runs on the face cut out of the frame by getRect, next to the frame itself.
        Bitmap ibmCrop = BitmapUtils.crop(image.getImage(), image.getRect());

        String padPerformanceTag = image.getUuid();

        StringBuilder startSb = new StringBuilder("Face proof of liveness (mPADv3.1) on frame: ");
        startSb.append(padPerformanceTag);
        startSb.append(" was started");
        String startLiveness = startSb.toString();

        String passiveLiveness = image.getUuid();

        StringBuilder endSb = new StringBuilder("Face proof of liveness (mPADv3.1) on frame: ");
        endSb.append(passiveLiveness);
        endSb.append(" has been completed");
        String completeLiveness = endSb.toString();

        CameraLogTags recorder = CameraLogTags.PAD;

        if (startLiveness != null) {
            FaceScanLogger.logEvent(this, startLiveness, recorder);
        }
        long startTime = FaceScanLogger.currentTimeMark();

        // The model gets the frame id, the full frame and the crop; because of the cast,
        // passivePolManager must be a PassiveLivenessModel or a ClassCastException is thrown here.
        Point2F result0 = ((PassiveLivenessModel) this.passivePolManager).evaluate(
                image.getUuid(), image.getImage(), ibmCrop);

        long elapsed = FaceScanLogger.elapsedSince(startTime);

        if (completeLiveness != null) {
            FaceScanLogger.logEvent(this, completeLiveness, recorder, TimeSpan.of(elapsed));
        }
        Pair<Point2F, TimeSpan> result = (Pair<Point2F, TimeSpan>) TuplesKt.to(result0, TimeSpan.of(elapsed));

        Point2F score = result.component1();
        long timeTaken = (result.component2()).rawValue;

        logResult(image.getUuid(), score, timeTaken, livenessConfig);

        // The raw probability is returned whatever the threshold; the pass or fail decision in
        // logResult only affects debug counts and logs.
        return score.getX();
    }

    public final void logResult(String uuid, Point2F score, long timeTaken, LivenessConfig livenessConfig) {

        ImageType.Liveness livenessType = ImageType.Liveness.INSTANCE;

        StringBuilder holder = new StringBuilder();
        holder.append(uuid);
        holder.append("_full");
        // Both names derive from the frame id with a _full or _cropped suffix, so frame abc gives
        // names for abc_full and abc_cropped.
        String imageName = livenessType.getImageName(holder.toString());

        StringBuilder croppedHolder = new StringBuilder();
        croppedHolder.append(uuid);
        croppedHolder.append("_cropped");
        String croppedImageName = livenessType.getImageName(croppedHolder.toString());

        FaceScanDebugLogger.addLivenessDetails(imageName, croppedImageName, score.getX(), score.getY(), TimeSpan.toMillis(timeTaken));

        // The comparison is strict: with a threshold of 0.5, a probability of 0.5 counts as failed
        // and 0.51 as passed.
        boolean aboveThreshold = score.getX() > livenessConfig.getThreshold();
        Object tag = aboveThreshold ? new PassedResult() : new FaceQualityFailed();
        FaceScanDebugLogger.countFrame(tag instanceof PassedResult ? LivenessPassedFrame.INSTANCE : LivenessFailedFrame.INSTANCE);

        float probability = score.getX();
        float distance = score.getY();
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("Face proof of liveness (mPADv3.1) on frame: ")
                .append(uuid)
                .append(" result, probability: ")
                .append(probability)
                .append(", distance: ")
                .append(distance);
        FaceScanLogger.logEvent(this, resultBuilder.toString(), CameraLogTags.PAD, TimeSpan.of(timeTaken));
    }
}
