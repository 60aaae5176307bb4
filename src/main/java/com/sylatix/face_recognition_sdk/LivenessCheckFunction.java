/*
 * Runs the passive liveness check for one scan session. It reads livenessConfig from the session
 * and turns each (container, detected face) pair into a CapturedFace. Each face is scored by the
 * session's createPOLVerdictUseCase, used as a PadLivenessChecker, and the scores are averaged.
 * The average is written to the current debug scan data if there is any, then compared with the
 * threshold. The session's livenessConfig must be set before apply runs.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import com.sylatix.debug_sdk.data.model.face.FaceLivenessDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

/**
 * Maps (container, detected face) frame pairs to a verdict: PassivePoLSkipped when liveness is
 * off, else PassedResult or FaceQualityFailed from the average PAD score.
 */
public final class LivenessCheckFunction implements Function {
    /**
     * The config and the checker are read from the session on every apply, so changes to the
     * session between calls take effect.
     */
    public final FaceScanSession session;

    public LivenessCheckFunction(FaceScanSession faceScanSession) {
        session = faceScanSession;
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        if (list == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("frames")), zzfr.class.getName());
        }
        LivenessConfig sessionConfig = this.session.livenessConfig;
        FaceLivenessDebugData faceLivenessDebugData = null;
        // An unset livenessConfig throws UninitializedPropertyAccessException; it is never treated
        // as liveness being off.
        if (sessionConfig == null) {
            throw zzfr.values(new UninitializedPropertyAccessException(new StringBuilder("lateinit property ").append("livenessConfig").append(" has not been initialized").toString()), zzfr.class.getName());
        }
        // With liveness off, no frame is scored and no debug data is written.
        if (!sessionConfig.useLiveness()) {
            return PassivePoLSkipped.INSTANCE;
        }
        // Each CapturedFace takes the uuid and full image from the container, plus the detected
        // face's image and its box converted by toRect().
        List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Pair pair : (Iterable<Pair>) list) {
            FaceDetectionDataContainer faceDetectionDataContainer = (FaceDetectionDataContainer) pair.component1();
            DetectedFace detectedFace = (DetectedFace) pair.component2();
            String str = faceDetectionDataContainer.uuid;
            Bitmap bitmap = faceDetectionDataContainer.image;
            Bitmap bitmap2 = detectedFace.image;
            FaceDetection2 faceDetection = detectedFace.mtcnnBox;
            arrayList.add(new CapturedFace(str, bitmap, bitmap2, faceDetection.toRect()));
        }
        FaceScanSession faceScanSession = this.session;
        FaceScanMarker faceScanMarker = faceScanSession.createPOLVerdictUseCase;
        // The config is read from the session a second time instead of reusing sessionConfig, so
        // the null checks repeat.
        LivenessConfig livenessConfig = faceScanSession.livenessConfig;
        if (livenessConfig == null) {
            throw zzfr.values(new UninitializedPropertyAccessException(new StringBuilder("lateinit property ").append("livenessConfig").append(" has not been initialized").toString()), zzfr.class.getName());
        }
        // createPOLVerdictUseCase must be a PadLivenessChecker, or this cast throws
        // ClassCastException.
        PadLivenessChecker padLivenessChecker = (PadLivenessChecker) faceScanMarker;
        if (livenessConfig == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("livenessConfig")), zzfr.class.getName());
        }
        AbstractCollection<Float> scores = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (CapturedFace capturedFace : (List<CapturedFace>) arrayList) {
            scores.add(padLivenessChecker.checkLiveness(capturedFace, livenessConfig));
        }
        // An empty frame list gives a NaN average, and NaN > threshold is false, so the result is
        // FaceQualityFailed. For example, scores 0.9 and 0.7 average to 0.8, which passes a
        // threshold of 0.75. A score equal to the threshold fails, because the test is strict.
        double averageScore = CollectionsKt.averageOfFloat(scores);
        // Both currentScan and its liveness data may be null; then the score is not recorded.
        FaceScanDebugData faceScanDebugData = FaceScanDebugLogger.currentScan;
        if (faceScanDebugData != null) {
            faceLivenessDebugData = faceScanDebugData.getFaceLivenessData();
        }
        if (faceLivenessDebugData != null) {
            faceLivenessDebugData.setPadScore(averageScore);
        }
        return averageScore > livenessConfig.getThreshold() ? new PassedResult() : new FaceQualityFailed();
    }
}
