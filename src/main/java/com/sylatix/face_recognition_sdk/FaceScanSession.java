/*
 * View model for one face-scan attempt. It holds the injected detection, quality, liveness and
 * encoding dependencies, and keeps the scan's ScanFaceViewState in a LiveData backed by
 * SavedStateHandle. It also exposes subjects for scan events, errors and attempt results.
 * startFlow loads the models on the io scheduler, and onCleared destroys the native modules again.
 * Every view-state change copies the current ScanFaceViewState and writes the copy back. The
 * scanJob countdown is started by resetViewState and cancelled by markCaptureStopped and
 * onCleared. livenessConfig and cameraFacing must be assigned before the methods that read them,
 * because reading either while it is null throws UninitializedPropertyAccessException.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.ImageHolder;
import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.debug_sdk.util.AttemptResult;
import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.data.model.Metric;
import com.sylatix.metric.data.model.ModalityType;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.utils_data.FaceModality;
import com.sylatix.utils_data.FlowOrchestrator;
import com.sylatix.utils_data.TrustStampVendor;
import com.sylatix.utils_ui.ui.base.BaseViewModel;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import o.DeviceDescriptionResponseKt;
import io.reactivex.rxjava3.subjects.PublishSubject;
import o.Preconditions;

public final class FaceScanSession extends BaseViewModel {
    public final LazyContextHolder faceSettings;
    public final MetricSDK metricSDK;
    public final ReportSDK reportSDK;
    /**
     * initializeModels and onCleared cast this to FaceEncoder2, so the injected object must be of
     * that class or those calls throw ClassCastException.
     */
    public final FaceRecognitionMarker faceEncoderManager;
    /**
     * Cast to PassiveLivenessModel, but only when livenessConfig.useLiveness() is true, so with
     * liveness off any FaceSdkMarker works here.
     */
    public final FaceSdkMarker passivePOLManager;
    public final FaceEncoder createFaceEncodingUseCase;
    public final FaceScanMarker createPOLVerdictUseCase;
    public final FaceAnalyzer2 mtcnnDetectionUseCase;
    public final FaceQualityListener runQualityChecksUseCase;
    public final SavedStateHandle savedStateHandle;

    /**
     * getFlowOrchestrator returns this as is, so it stays null until a caller assigns it.
     */
    public FlowOrchestrator flowOrchestrator;
    /**
     * Read through getCameraFacing, which throws while this is null.
     */
    public CameraFacing cameraFacing;
    /**
     * startFlow's loader, onCleared, createEncodingMetric and applyLivenessConfig all read this
     * and throw UninitializedPropertyAccessException while it is null.
     */
    public LivenessConfig livenessConfig;
    /**
     * resetQualityScore writes 0 here.
     */
    public float qualityScore;

    /**
     * Both lazies use the same DeviceDescriptionProvider initializer but are separate instances,
     * so each computes its own value once, on first access.
     */
    public final Lazy firstLazy;
    public final Lazy secondLazy;
    public final PublishSubject scanEvents;
    public final PublishSubject errorEvents;
    public final MutableLiveData viewState;
    /**
     * Same LiveData object as viewState, so a write through either one is seen through both; the
     * setters below read from this one and write to viewState.
     */
    public final MutableLiveData viewStateCopy;
    public final PublishSubject scanResults;
    /**
     * Same subject as scanResults, so subscribers here receive the AttemptResultEvent values that
     * handleError pushes.
     */
    public final PublishSubject scanResultsCopy;
    /**
     * Started by resetViewState and cancelled by markCaptureStopped and onCleared; it is built
     * with a reference back to this session.
     */
    public final CounterTimer scanJob;
    /** The camera's analysed frames (FaceDetectionDataContainer), fed by CameraSessionManager. */
    public final DeviceDescriptionResponseKt frames = DeviceDescriptionResponseKt.create();
    /** Emits Unit each time the camera permission is found granted. */
    public final DeviceDescriptionResponseKt cameraPermissionGranted = DeviceDescriptionResponseKt.create();
    public FaceScanSession(final LazyContextHolder faceSettings,
                                final MetricSDK metricSDK,
                                final ReportSDK reportSDK,
                                final FaceRecognitionMarker faceEncoderManager,
                                final FaceSdkMarker passivePOLManager,
                                final FaceEncoder createFaceEncodingUseCase,
                                final FaceScanMarker createPOLVerdictUseCase,
                                final FaceAnalyzer2 getMTCNNDetectionUseCase,
                                final FaceQualityListener runQualityChecksUseCase,
                                final SavedStateHandle savedStateHandle) {
        // Every dependency is checked for null, in parameter order, before any field is assigned,
        // and each check is reported under its parameter name.
        if (faceSettings == null) {
            Preconditions.throwParameterIsNull("faceSettings");
        }
        if (metricSDK == null) {
            Preconditions.throwParameterIsNull("metricSDK");
        }
        if (reportSDK == null) {
            Preconditions.throwParameterIsNull("reportSDK");
        }
        if (faceEncoderManager == null) {
            Preconditions.throwParameterIsNull("faceEncoderManager");
        }
        if (passivePOLManager == null) {
            Preconditions.throwParameterIsNull("passivePOLManager");
        }
        if (createFaceEncodingUseCase == null) {
            Preconditions.throwParameterIsNull("createFaceEncodingUseCase");
        }
        if (createPOLVerdictUseCase == null) {
            Preconditions.throwParameterIsNull("createPOLVerdictUseCase");
        }
        if (getMTCNNDetectionUseCase == null) {
            Preconditions.throwParameterIsNull("getMTCNNDetectionUseCase");
        }
        if (runQualityChecksUseCase == null) {
            Preconditions.throwParameterIsNull("runQualityChecksUseCase");
        }
        if (savedStateHandle == null) {
            Preconditions.throwParameterIsNull("savedStateHandle");
        }
        this.faceSettings = faceSettings;
        this.metricSDK = metricSDK;
        this.reportSDK = reportSDK;
        this.faceEncoderManager = faceEncoderManager;
        this.passivePOLManager = passivePOLManager;
        this.createFaceEncodingUseCase = createFaceEncodingUseCase;
        this.createPOLVerdictUseCase = createPOLVerdictUseCase;
        this.mtcnnDetectionUseCase = getMTCNNDetectionUseCase;
        this.runQualityChecksUseCase = runQualityChecksUseCase;
        this.savedStateHandle = savedStateHandle;
        // LazyKt.lazy defers the provider call until the first value read and then keeps the
        // result.
        this.firstLazy = LazyKt.lazy(DeviceDescriptionProvider.INSTANCE);
        this.secondLazy = LazyKt.lazy(DeviceDescriptionProvider.INSTANCE);
        PublishSubject scanSubject = PublishSubject.create();
        Preconditions.checkNotNullExpression(scanSubject, "");
        this.scanEvents = scanSubject;
        PublishSubject errorSubject = PublishSubject.create();
        Preconditions.checkNotNullExpression(errorSubject, "");
        this.errorEvents = errorSubject;
        // getLiveData returns the value already saved under VIEW_STATE, for example after the
        // process is restored; otherwise it starts from this initial state.
        this.viewState = savedStateHandle.getLiveData("VIEW_STATE", new ScanFaceViewState(false, false, false, false, false, 3, false, false, false, 0.0f, true, true, null, 0, false, false));
        this.viewStateCopy = this.viewState;
        PublishSubject resultSubject = PublishSubject.create();
        Preconditions.checkNotNullExpression(resultSubject, "");
        this.scanResults = resultSubject;
        this.scanResultsCopy = this.scanResults;
        this.scanJob = new CounterTimer(this);
    }

    /**
     * Static helper that takes the session explicitly and sets its quality score to 0.
     */
    public static final void resetQualityScore(FaceScanSession session) {
        session.qualityScore = 0.0f;
    }

    /**
     * These static getters hand the session's fields to callers that hold only the session; they
     * add no checks.
     */
    public static final ReportSDK getReportSDK(FaceScanSession session) {
        return session.reportSDK;
    }

    public static final MetricSDK getMetricSDK(FaceScanSession session) {
        return session.metricSDK;
    }

    public static final PublishSubject getScanResults(FaceScanSession session) {
        return session.scanResults;
    }

    public static final FlowOrchestrator getFlowOrchestrator(FaceScanSession session) {
        return session.flowOrchestrator;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Cancelling here ends a countdown that is still running when the view model is cleared.
        this.scanJob.cancel();
        // Native models are destroyed and dropped before asking for a collection
        FaceEncoder2 faceEncoder = (FaceEncoder2) this.faceEncoderManager;
        org.pytorch.Module encoderModule = faceEncoder.encoderModule;
        if (encoderModule != null) {
            encoderModule.destroy();
        }
        // Nulling the reference lets a repeated onCleared skip destroy, because of the null check
        // above.
        faceEncoder.encoderModule = null;
        System.gc();
        // livenessConfig is read only after the encoder is released, so an unset config still
        // frees the encoder but throws before the liveness model is touched.
        LivenessConfig livenessConfig2 = this.livenessConfig;
        if (livenessConfig2 == null) {
            String message = new StringBuilder("lateinit property ").append("livenessConfig")
                    .append(" has not been initialized").toString();
            throw Preconditions.sanitizeStackTrace(new UninitializedPropertyAccessException(message), Preconditions.class.getName());
        }
        // The liveness module is loaded only when liveness is on, so it is destroyed under the
        // same condition.
        if (livenessConfig2.useLiveness()) {
            PassiveLivenessModel livenessModel = (PassiveLivenessModel) this.passivePOLManager;
            org.pytorch.Module livenessModule = livenessModel.module;
            if (livenessModule != null) {
                livenessModule.destroy();
            }
            livenessModel.module = null;
            System.gc();
        }
    }

    /**
     * Starts a debug-logger attempt from the current liveness config and camera facing; it throws
     * if either one is unset.
     */
    public static final void applyLivenessConfig(FaceScanSession session) {
        FaceScanDebugLogger faceScanDebugLogger = FaceScanDebugLogger.INSTANCE;
        LivenessConfig livenessConfig2 = session.livenessConfig;
        if (livenessConfig2 == null) {
            String message = new StringBuilder("lateinit property ").append("livenessConfig")
                    .append(" has not been initialized").toString();
            throw Preconditions.sanitizeStackTrace(new UninitializedPropertyAccessException(message), Preconditions.class.getName());
        }
        faceScanDebugLogger.startAttempt(livenessConfig2, session.getCameraFacing());
    }

    /**
     * The timestamp and uuid take the metric's defaults (now, a random UUID). Vendor and
     * modality names come from fixed singletons.
     */
    public static final Metric.EncodingMetric createEncodingMetric(FaceScanSession session, long encodingTime, int minQuality) {
        String name = TrustStampVendor.INSTANCE.getName();
        String name2 = FaceModality.INSTANCE.getName();
        // ModalityType receives null first, then the modality name, then the vendor name.
        ModalityType modalityType = new ModalityType(null, name2, name);
        LivenessConfig livenessConfig2 = session.livenessConfig;
        if (livenessConfig2 == null) {
            String message = new StringBuilder("lateinit property ").append("livenessConfig")
                    .append(" has not been initialized").toString();
            throw Preconditions.sanitizeStackTrace(new UninitializedPropertyAccessException(message), Preconditions.class.getName());
        }
        // encodingTime and minQuality go in unchanged, beside the useLiveness flag, so a metric
        // records whether the attempt ran with liveness.
        return new Metric.EncodingMetric(encodingTime, livenessConfig2.useLiveness(), modalityType, minQuality, System.currentTimeMillis(), java.util.UUID.randomUUID().toString());
    }

    /**
     * Restarts the countdown, then writes a copy of the current state; if the LiveData holds null,
     * null is written back.
     */
    public final void resetViewState() {
        this.scanJob.start();
        MutableLiveData stateContainer = this.viewState;
        ScanFaceViewState scanFaceViewState = null;
        ScanFaceViewState scanFaceViewState2 = (ScanFaceViewState) stateContainer.getValue();
        if (scanFaceViewState2 != null) {
            scanFaceViewState = ScanFaceViewState.copy$default(scanFaceViewState2, false, false, false, false, false, 0, true, false, false, 0.0f, false, false, null, 0, false, false, 65471);
        }
        stateContainer.setValue(scanFaceViewState);
    }

    public final void markCaptureStopped() {
        MutableLiveData stateContainer;
        CounterTimer counterTimer;
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) this.viewState.getValue();
        // The timer is cancelled only when the countdown has started and has not finished, so a
        // finished countdown is left alone before the state copy is written.
        if (scanFaceViewState != null && scanFaceViewState.counterStarted) {
            ScanFaceViewState scanFaceViewState2 = (ScanFaceViewState) this.viewState.getValue();
            if (scanFaceViewState2 != null && !scanFaceViewState2.counterFinished) {
                counterTimer = this.scanJob;
                counterTimer.cancel();
            }
        }
        stateContainer = this.viewState;
        ScanFaceViewState scanFaceViewState3 = (ScanFaceViewState) stateContainer.getValue();
        stateContainer.setValue(scanFaceViewState3 == null ? null : ScanFaceViewState.copy$default(scanFaceViewState3, false, true, false, false, true, 0, false, false, false, 0.0f, false, false, null, 0, false, false, 62445));
    }

    public final void updateCaptureState() {
        ScanFaceViewState currentState = (ScanFaceViewState) this.viewState.getValue();
        // resetViewState runs, restarting the timer, in every case except a countdown that has
        // started and finished. A null or unstarted state resets; a started, unfinished one also
        // resets; a started, finished one does not.
        if (currentState != null && currentState.counterStarted) {
            ScanFaceViewState startedState = (ScanFaceViewState) this.viewState.getValue();
            if (startedState != null && startedState.counterStarted) {
                ScanFaceViewState latestState = (ScanFaceViewState) this.viewState.getValue();
                if (latestState != null && !latestState.counterFinished) {
                    resetViewState();
                }
            }
        } else {
            resetViewState();
        }
        MutableLiveData stateContainer = this.viewState;
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) stateContainer.getValue();
        ScanFaceViewState scanFaceViewState2 = null;
        if (scanFaceViewState != null) {
            // getCameraFacing throws if the facing is unset; the flag passed compares it with
            // Back, so a back camera gives true and a front camera gives false.
            CameraFacing facing = getCameraFacing();
            CameraFacing.Back back = CameraFacing.Back.INSTANCE;
            scanFaceViewState2 = ScanFaceViewState.copy$default(scanFaceViewState, false, false, false, false, false, 0, false, false, false, 0.0f, true, facing == null ? back == null : facing.equals(back), null, 0, false, false, 62445);
        }
        stateContainer.setValue(scanFaceViewState2);
    }

    /**
     * Copies the state read through viewStateCopy and passes isLoading as the fifteenth argument,
     * leaving null in place when there is no state.
     */
    public final void setLoadingState(boolean isLoading) {
        MutableLiveData stateContainer = this.viewState;
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) this.viewStateCopy.getValue();
        ScanFaceViewState scanFaceViewState2 = null;
        if (scanFaceViewState != null) {
            scanFaceViewState2 = ScanFaceViewState.copy$default(scanFaceViewState, false, false, false, false, false, 0, false, false, false, 0.0f, false, false, null, 0, isLoading, false, 49151);
        }
        stateContainer.setValue(scanFaceViewState2);
    }

    /**
     * Same copy pattern; isCaptureEnabled goes in as the third argument.
     */
    public final void setCaptureEnabled(boolean isCaptureEnabled) {
        MutableLiveData stateContainer = this.viewState;
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) this.viewStateCopy.getValue();
        ScanFaceViewState scanFaceViewState2 = null;
        if (scanFaceViewState != null) {
            scanFaceViewState2 = ScanFaceViewState.copy$default(scanFaceViewState, false, false, isCaptureEnabled, false, false, 0, false, false, false, 0.0f, false, false, null, 0, false, false, 65531);
        }
        stateContainer.setValue(scanFaceViewState2);
    }

    /**
     * Same copy pattern; isShowResult goes in as the sixteenth argument.
     */
    public final void setShowResult(boolean isShowResult) {
        MutableLiveData stateContainer = this.viewState;
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) this.viewStateCopy.getValue();
        ScanFaceViewState scanFaceViewState2 = null;
        if (scanFaceViewState != null) {
            scanFaceViewState2 = ScanFaceViewState.copy$default(scanFaceViewState, false, false, false, false, false, 0, false, false, false, 0.0f, false, false, null, 0, false, isShowResult, 32767);
        }
        stateContainer.setValue(scanFaceViewState2);
    }

    /**
     * Model loading runs through a callable chain subscribed on the io scheduler, with the
     * global hook applied when one is set. Failures go to ErrorHandler, and the subscription is
     * passed to collect.
     */
    public final void startFlow() {
        // fromCallable calls initializeModels once per subscription, and the Unit it returns
        // carries no data.
        Observable<Unit> list = Observable.fromCallable(() -> initializeModels(this));
        // The models load on the io scheduler (RxJava applies its assembly hook itself).
        Observable<Unit> list1 = list.subscribeOn(Schedulers.io());
        Preconditions.checkNotNullExpression(list1, "");
        ErrorHandler errorHandler = new ErrorHandler(this);
        // The success handler is empty; any exception from model loading, including IOException,
        // reaches ErrorHandler instead of crashing the caller.
        collect(list1.subscribe(unit -> { }, errorHandler::invoke));
    }

    /**
     * Its checked exceptions propagate to fromCallable, which delivers them as the stream's error.
     */
    public static final Unit initializeModels(FaceScanSession faceScanSession) throws IOException, NoSuchAlgorithmException {
        if (faceScanSession == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("this$0")), Preconditions.class.getName());
        }
        LivenessConfig livenessConfig2 = faceScanSession.livenessConfig;
        if (livenessConfig2 == null) {
            String message = new StringBuilder("lateinit property ").append("livenessConfig")
                    .append(" has not been initialized").toString();
            throw Preconditions.sanitizeStackTrace(new UninitializedPropertyAccessException(message), Preconditions.class.getName());
        }
        // The liveness model loads first and only when liveness is on; if that load throws, the
        // encoder is never loaded.
        if (livenessConfig2.useLiveness()) {
            ((PassiveLivenessModel) faceScanSession.passivePOLManager).loadModel();
        }
        ((FaceEncoder2) faceScanSession.faceEncoderManager).loadModel();
        return Unit.INSTANCE;
    }

    // Flagged scan exceptions end the attempt as a fatal result; all other errors go to the error stream
    public static final void handleError(FaceScanSession session, Throwable error) {
        // A plain IOException goes to errorEvents. A ScanFaceException whose getRetryable() is
        // true becomes a FatalError attempt result on scanResults, and any other ScanFaceException
        // goes to errorEvents.
        if (!(error instanceof ScanFaceException)) {
            session.errorEvents.onNext(error);
        } else if (((ScanFaceException) error).getRetryable()) {
            session.scanResults.onNext(new AttemptResultEvent(new AttemptResult.FatalError(error)));
        } else {
            session.errorEvents.onNext(error);
        }
    }

    public final void onQualityChecked(FaceDetectionDataContainer faceData, boolean emitPassed) {
        // Returns before counting or logging anything when the debug SDK is absent, so frame
        // counts and the quality log exist only when it is present.
        if (FaceScanDebugLogger.isDebugSdkAbsent()) {
            return;
        }
        String st;
        if (emitPassed) {
            FaceScanDebugLogger.countFrame(AcceptedFrame.INSTANCE);
            st = "PASSED";
        } else {
            // A rejected image is stored only when the frame quality reports issues; the bitmap
            // goes through BitmapUtils.copy and is saved as ImageType.Rejected along with its
            // failure messages.
            if (faceData.getFrameQuality().hasIssues()) {
                ImageData imageData = ImageData.Companion.create(faceData.getUuid(), new ImageHolder.BitmapHolder(BitmapUtils.copy(faceData.getImage())), ImageType.Rejected.INSTANCE);
                FaceScanDebugLogger.addImage(imageData);
                FaceScanDebugLogger.addRejectedImage(imageData.getName(), faceData, faceData.getFrameQuality().getFailureMessages());
            }
            FaceScanDebugLogger.countFrame(RejectedFrame.INSTANCE);
            st = "FAILED";
        }
        // Builds, for example, "Quality checks FAILED for frame: <uuid>: <description>" and logs
        // it under the QUALITY_CHECKS tag.
        StringBuilder sb = new StringBuilder("Quality checks ");
        sb.append(st);
        sb.append(" for frame: ");
        sb.append(faceData.getUuid());
        sb.append(": ");
        sb.append(faceData.getFrameQuality().describe());
        FaceScanLogger.logEvent(this, sb.toString(), CameraLogTags.QUALITY_CHECKS);
    }

    /**
     * Any caller that reads the facing, such as updateCaptureState and applyLivenessConfig, throws
     * here until cameraFacing is assigned.
     */
    public final CameraFacing getCameraFacing() {
        CameraFacing cameraFacing2 = this.cameraFacing;
        if (cameraFacing2 == null) {
            String message = new StringBuilder("lateinit property ").append("cameraFacing")
                    .append(" has not been initialized").toString();
            throw Preconditions.sanitizeStackTrace(new UninitializedPropertyAccessException(message), Preconditions.class.getName());
        }
        return cameraFacing2;
    }
}
