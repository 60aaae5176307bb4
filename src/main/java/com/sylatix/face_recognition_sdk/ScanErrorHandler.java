/*
 * Handles a failed face scan attempt that arrives as a Throwable through accept. It saves a
 * metric, stores a report for most errors, resets the session's quality score and publishes a
 * false scan event. It then logs the failure, closes the debug attempt and registers the attempt
 * with the session's FlowOrchestrator. The orchestrator then decides whether the session ends with
 * an attempt-limit error or handles this error and reapplies its liveness configuration.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.core.utils.LogManagerKt;
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;
import com.sylatix.debug_sdk.util.AttemptResult;
import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;
import com.sylatix.utils_data.FaceModality;
import com.sylatix.utils_data.FlowOrchestrator;

import kotlin.UninitializedPropertyAccessException;

import o.DeviceProperties;

public final class ScanErrorHandler implements DeviceProperties {
    public final FaceScanSession session;

    public ScanErrorHandler(FaceScanSession faceScanSession) {
        this.session = faceScanSession;
    }

    @Override
    public final void accept(Object obj) {
        onScanError((Throwable) obj);
    }

    /**
     * Records a failed face scan attempt, then either finishes the flow when no
     * attempts are left or starts a new attempt.
     */
    public final void onScanError(Throwable throwable) {
        String message;
        if (throwable != null) {
            // The encoding metric is saved with -1 and the error code mapped from the throwable.
            FaceScanSession.getMetricSDK(this.session).getMetricManager().saveMetric(FaceScanSession.createEncodingMetric(this.session, -1, ScanFaceErrorMapper.toErrorCode(throwable)));
            // FaceNotDetectedException and PassivePoLTransformationException skip the error
            // manager; every other throwable is stored with a false flag.
            if (!(throwable instanceof ScanFaceException.FaceNotDetectedException) && !(throwable instanceof ScanFaceException.PassivePoLTransformationException)) {
                FaceScanSession.getReportSDK(this.session).getErrorManager().storeError(throwable, false);
            }
            FaceScanSession.resetQualityScore(this.session);
            FaceScanSession.getScanResults(this.session).onNext(new BooleanScanFaceEvent(false));
            FaceScanLogger.logEvent(this.session, "Face scan failed, error message: " + throwable.getMessage() + ", starting new attempt", CameraLogTags.ORCHESTRATOR);
            FaceScanDebugData currentScan = FaceScanDebugLogger.currentScan;
            if (currentScan != null) {
                currentScan.setFailReason(throwable.getMessage());
            }
            FaceScanDebugLogger.endAttempt(new AttemptResult.Failed(throwable));
            LogManagerKt.logE(throwable);
            FlowOrchestrator flowOrchestrator = FaceScanSession.getFlowOrchestrator(this.session);
            String propertyName = "flowOrchestrator";
            if (flowOrchestrator != null) {
                message = throwable.getMessage();
                // A throwable without a message is recorded as Unknown message, so addAttempt
                // never receives null here.
                if (message == null) {
                    message = "Unknown message";
                }
                flowOrchestrator.addAttempt(message, FaceModality.INSTANCE, ScanFaceErrorMapper.toAttemptErrorCode(throwable));
                FlowOrchestrator currentOrchestrator = FaceScanSession.getFlowOrchestrator(this.session);
                if (currentOrchestrator != null) {
                    // The attempt is added before this check, so shouldFinishFlow is asked after
                    // the current failure is recorded. When it returns true, the session receives
                    // NumberOfAllowedAttemptsExceeded instead of the original throwable.
                    if (currentOrchestrator.shouldFinishFlow()) {
                        FaceScanSession.handleError(this.session, ScanFaceException.NumberOfAllowedAttemptsExceeded.INSTANCE);
                        return;
                    }
                    FaceScanSession.handleError(this.session, throwable);
                    FaceScanSession.applyLivenessConfig(this.session);
                    return;
                }
                // A missing orchestrator, on either lookup, fails with
                // UninitializedPropertyAccessException in Kotlin's lateinit wording.
                throw new UninitializedPropertyAccessException("lateinit property " + "flowOrchestrator" + " has not been initialized");
            }
            throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
        }
        throw new NullPointerException("it");
    }
}
