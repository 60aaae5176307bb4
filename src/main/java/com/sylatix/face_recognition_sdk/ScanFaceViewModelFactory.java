/*
 * Builds the scan screen's FaceScanSession view model from injected providers plus the
 * SavedStateHandle passed to create. Every create call pulls each of the nine providers through
 * get(). The results are passed by position to the session constructor, so the order below must
 * match that constructor's parameter order.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.utils_ui.di.factory.AssistedSavedStateViewModelFactory;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public final class ScanFaceViewModelFactory implements AssistedSavedStateViewModelFactory {
    public final FaceSdkDependencies dependencies;

    public ScanFaceViewModelFactory(FaceSdkDependencies faceSdkDependencies) {
        this.dependencies = faceSdkDependencies;
    }

    @Override
    public final ViewModel create(SavedStateHandle savedStateHandle) {
        // The casts, not the dependency field names, fix what each provider must supply.
        // faceEncoder must yield a MetricSDK, qualityChecker a ReportSDK, imageConverter a
        // FaceRecognitionMarker and faceScoreHolder a FaceEncoder. A mismatch fails here with
        // ClassCastException.
        LazyContextHolder faceDetector = (LazyContextHolder) this.dependencies.faceDetector.get();
        MetricSDK metricSdk = (MetricSDK) this.dependencies.faceEncoder.get();
        ReportSDK reportSdk = (ReportSDK) this.dependencies.qualityChecker.get();
        FaceRecognitionMarker imageProcessor = (FaceRecognitionMarker) this.dependencies.imageConverter.get();
        FaceSdkMarker qualityEvaluator = (FaceSdkMarker) this.dependencies.qualityScorer.get();
        FaceEncoder encodingProcessor = (FaceEncoder) this.dependencies.faceScoreHolder.get();
        FaceScanMarker lightingAnalyzer = (FaceScanMarker) this.dependencies.lightingAnalyzer.get();
        FaceAnalyzer2 sharpnessAnalyzer = (FaceAnalyzer2) this.dependencies.sharpnessAnalyzer.get();
        FaceQualityListener faceQualityListener = (FaceQualityListener) this.dependencies.exposureAnalyzer.get();
        return new FaceScanSession(faceDetector, metricSdk, reportSdk, imageProcessor, qualityEvaluator, encodingProcessor, lightingAnalyzer, sharpnessAnalyzer, faceQualityListener, savedStateHandle);
    }
}
