/*
 * RxJava mapping step that turns a list of face detections into one fused encoding vector and
 * records how long that took. apply rejects a null list, logs a start event and takes a start
 * time. It then delegates to the session's encoding use case, logs completion with the elapsed
 * span, and saves an encoding metric before returning the double array. It reads the session's
 * createFaceEncodingUseCase and metricSDK on every call, so both must be set before the stream
 * runs.
 */
package com.sylatix.face_recognition_sdk;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.time.DurationUnit;

import o.TimeSpan;
import o.TimeSpans;
import io.reactivex.rxjava3.functions.Function;
import o.Preconditions;

import org.jetbrains.kotlinx.multik.api.EngineMultikException;

public final class FaceEncodingFunction2 implements Function {
    public final FaceScanSession viewModel;

    public FaceEncodingFunction2(FaceScanSession faceScanSession) {
        this.viewModel = faceScanSession;
    }

    @Override
    public final Object apply(Object obj) throws EngineMultikException {
        List list = (List) obj;
        // A null list fails with NullPointerException before anything is logged or timed.
        if (list == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterNullMessage("mtcnnDetections")), Preconditions.class.getName());
        }
        FaceScanSession faceScanSession = this.viewModel;
        FaceScanLogger.logEvent(faceScanSession, "Create Face encodings was started", CameraLogTags.ORCHESTRATOR, null);
        TimeSpan.Companion companion = TimeSpan.Companion;
        long startTime = TimeSpans.toTimeSpan(System.currentTimeMillis(), DurationUnit.MILLISECONDS);
        // The cast requires the session's encoding use case to be FaceEncodingProcessor. Any
        // other implementation throws ClassCastException.
        double[] encodings = ((FaceEncodingProcessor) faceScanSession.createFaceEncodingUseCase).createFusedEncoding(list);
        long elapsed = FaceScanLogger.elapsedSince(startTime);
        FaceScanLogger.logEvent(faceScanSession, "Create Face encodings has been completed", CameraLogTags.ORCHESTRATOR, TimeSpan.of(elapsed));
        // The pair is taken apart straight away; duration holds the same elapsed value that was
        // just logged.
        Pair result = TuplesKt.to(encodings, TimeSpan.of(elapsed));
        double[] resultEncodings = (double[]) result.component1();
        long duration = ((TimeSpan) result.component2()).rawValue;
        // The metric gets the elapsed time converted to milliseconds and the constant 1.
        this.viewModel.metricSDK.getMetricManager().saveMetric(FaceScanSession.createEncodingMetric(this.viewModel, TimeSpan.toMillis(duration), 1));
        return resultEncodings;
    }
}
