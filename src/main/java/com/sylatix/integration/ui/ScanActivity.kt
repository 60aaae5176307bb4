/*
 * Runs the face and palm scans listed in the launching intent, one at a time, by swapping each
 * scanner's fragment into the container. Each returned template is added to the view model's
 * items, and the next queued scan starts. When the queue is empty, every collected template is
 * transformed, and the outcome flows back through the view model's observers. Any scanner failure,
 * or a transformation error event, ends the activity with RESULT_CANCELED and an
 * IntegrationScanError extra. Dependencies must come from the integration component in onCreate
 * before anything else reads them.
 */
package com.sylatix.integration.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.sylatix.debug_sdk.client.DebugSDK
import com.sylatix.debug_sdk.data.model.SubjectMetadata
import com.sylatix.face_recognition_sdk.client.FaceRecognitionSDK
import com.sylatix.face_recognition_sdk.external.ScanFaceCallback
import com.sylatix.integration.ErrorEventPoster
import com.sylatix.integration.SessionLengthErrorHandler
import com.sylatix.integration.IntegrationComponent
import com.sylatix.integration.IntegrationViewModel
import com.sylatix.integration.BioDataUpdater
import com.sylatix.integration.R
import com.sylatix.integration.client.IntegrationSDK
import com.sylatix.integration.data.exception.IntegrationScanError
import com.sylatix.integration.BioDataSuccessPoster
import com.sylatix.integration.TransformationResultHandler
import com.sylatix.integration.utils.ScanBiometric
import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDK
import com.sylatix.palm_recognition_sdk.external.ScanPalmCallback
import com.sylatix.report_sdk.client.ReportSDK
import com.sylatix.utils_data.BiometricTemplate
import com.sylatix.utils_data.FlowOrchestrator
import com.sylatix.utils_ui.extensions.eventObserve
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.ArrayDeque
import java.util.Objects
import java.util.Queue

/**
 * Scan Biometrics Activity
 * Use this Activity container to navigate between scan biometrics.
 *
 * It encapsulates the face and palm scan atomics
 * The result is given in [onFaceScanned] and [onPalmScanned]
 */
class ScanActivity : AppCompatActivity(), ScanFaceCallback, ScanPalmCallback {

    /**
     * Used only in onCreate to obtain the IntegrationViewModel, so it must be assigned before that
     * lookup.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Readable from outside, but assigned only here, from the integration component in onCreate.
     */
    lateinit var reportSDK: ReportSDK
        private set

    /**
     * FIFO of scans not yet shown, drained by startNextScan. Only its size is saved, and it is
     * rebuilt from the tail of the intent's list. For example, with [Face, Palm, Palm] and the
     * face fragment on screen, the size is 2, so the rebuild gives takeLast(2) = [Palm, Palm].
     */
    private val pendingBiometrics: Queue<ScanBiometric> = ArrayDeque()
    private lateinit var faceRecognitionSDK: FaceRecognitionSDK
    private lateinit var palmRecognitionSDK: PalmRecognitionSDK

    private lateinit var viewModel: IntegrationViewModel
    /**
     * Comes from the intent, is shared with every scan fragment, and supplies the attempt count
     * for errors.
     */
    private lateinit var flowOrchestrator: FlowOrchestrator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without a component this throws IllegalStateException. The dependencies are taken before
        // super.onCreate, so they are already set when it runs.
        IntegrationSDK.component?.let {
            val integrationComponent = it as IntegrationComponent
            viewModelFactory = integrationComponent.viewModelFactoryProvider.get()
            reportSDK = integrationComponent.reportSDKProvider.get()
            faceRecognitionSDK = integrationComponent.faceRecognitionSDKProvider.get()
            palmRecognitionSDK = integrationComponent.palmRecognitionSDKProvider.get()
        } ?: error("Integration component is not initialized")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)
        // A missing extra throws here, but an empty list does not. With an empty list, the first
        // poll finds nothing and goes straight to the transformation branch. A recreated screen
        // queues only the scans still pending when it was saved; the done ones are in the view model.
        pendingBiometrics.addAll((intent?.getParcelableArrayListExtra<ScanBiometric>("scanBiometrics") ?: error("Scan biometrics list can't be empty")).let { it.takeLast(savedInstanceState?.getInt("pendingBiometrics", it.size) ?: it.size) })
        // A missing "flowControl" extra throws here, before any scan starts.
        flowOrchestrator = intent?.getParcelableExtra<FlowOrchestrator>("flowControl") ?: error("Flow orchestrator was not set")
        // The view model is set before the first scan, which with an empty list already transforms.
        val integrationViewModel = ViewModelProvider(this, viewModelFactory).get(IntegrationViewModel::class.java)
        viewModel = integrationViewModel
        // On recreation the fragment manager brings back the fragment on screen. Calling
        // startNextScan again would poll one more entry and skip a scan, so this runs only on a
        // fresh start.
        if (savedInstanceState == null) {
            val subjectMetadata = intent?.getParcelableExtra<SubjectMetadata>("subjectMetadata")
            if (subjectMetadata != null) {
                // A debug session starts only when subject metadata was passed and a DebugSDK
                // instance exists. It is saved in onDestroy.
                DebugSDK.instance?.dataManager?.startSession(
                    subjectMetadata,
                    SessionLengthErrorHandler(this)
                )
            }
            startNextScan(true)
        }

        // Observers are registered on every creation, so a recreated activity still receives these
        // events.
        eventObserve(integrationViewModel.transformationErrorEvent) { message ->
            finishWithError(message, "int.it2TransformationError")
        }
        // The transformed templates (or the transformation's error) come back to the caller.
        eventObserve(integrationViewModel.captureLiveData, TransformationResultHandler(this))
    }

    /**
     * The template is stored before the queue advances, so the last scan is already in items when
     * the transformation runs.
     */
    override fun onFaceScanned(biometricTemplate: BiometricTemplate) {
        viewModel.items.add(biometricTemplate)
        startNextScan(false)
    }

    /**
     * Every failure path finishes the whole flow; queued scans that have not run are dropped.
     */
    override fun onFaceCameraPermissionDeclined() {
        finishWithError(
            "Camera permissions denied on face scanning",
            "int.cameraPermissionDeniedError"
        )
    }

    override fun onFaceCanceled() {
        finishWithError(
            "Biometric scanning process canceled on face scanning",
            "int.flowCanceled"
        )
    }

    override fun onFaceFatalError(throwable: Throwable) {
        finishWithError(
            "Face scan fatal error: ${throwable.message}",
            "int.faceFatalError"
        )
    }

    override fun onPalmScanned(biometricTemplate: BiometricTemplate) {
        viewModel.items.add(biometricTemplate)
        startNextScan(false)
    }

    override fun onPalmCameraPermissionDeclined() {
        finishWithError(
            "Camera permissions denied on palm scanning",
            "int.cameraPermissionDeniedError"
        )
    }

    override fun onPalmCanceled() {
        finishWithError(
            "Biometric scanning process canceled on palm scanning",
            "int.flowCanceled"
        )
    }

    override fun onPalmFatalError(throwable: Throwable) {
        finishWithError(
            "Palm scan fatal error: ${throwable.message}",
            "int.palmFatalError"
        )
    }

    /**
     * Runs on every destroy, including configuration changes, so the debug session is saved each
     * time.
     */
    override fun onDestroy() {
        super.onDestroy()
        DebugSDK.instance?.dataManager?.saveSession()
    }

    /**
     * Only the count is kept; onCreate rebuilds the contents from the intent's list.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pendingBiometrics", pendingBiometrics.size)
    }

    /**
     * The first scan of a fresh start fades in; later scans slide in from the right.
     */
    fun startNextScan(initScan: Boolean) {
        // poll returns null once the queue is empty, which triggers the transformation and ends
        // this call.
        val biometric = pendingBiometrics.poll() ?: run {
            // No scans left: transform every collected template and hand the result to the view model
            val integrationViewModel = viewModel
            // Each template's byte token goes to its BioDataUpdater, and ignoreElement keeps only
            // completion or error. With no templates, the merge completes at once and the success
            // poster still runs.
            val transformations = integrationViewModel.items.map { template ->
                val byteToken = integrationViewModel.resultLiveData.rxIT2TransformationManager
                    .transformTemplateToByteToken(template.hash, template.modality, template.vendor)
                val onSuccess = BioDataUpdater(template, integrationViewModel)
                Objects.requireNonNull(onSuccess, "onSuccess is null")
                byteToken.doOnSuccess(onSuccess).ignoreElement()
            }
            // The separate transformations are combined here so that a single result reaches the
            // view model. They run on the computation scheduler and report on the main thread.
            val observed = Completable.merge(transformations)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
            // If any transformation fails, merge reports that error and disposes the rest.
            // subscribeBy takes onError first and onComplete second.
            integrationViewModel.collect(
                observed.subscribeBy(
                    ErrorEventPoster(integrationViewModel),
                    BioDataSuccessPoster(integrationViewModel)
                )
            )
            // Returning here means no fragment is shown once the transformation has started.
            return
        }

        val initialEnterAnimation = if (initScan)
            android.R.anim.fade_in
        else R.anim.enter_from_right

        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(initialEnterAnimation, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
        // The replacement fragment gets this scan's own settings plus the shared flow
        // orchestrator.
        transaction.replace(
            R.id.container,
            when (biometric) {
                is ScanBiometric.Face -> {
                    faceRecognitionSDK.faceScannerManager.getScanFragment(
                        livenessConfig = biometric.livenessConfig,
                        cameraFacing = biometric.cameraFacing,
                        flowOrchestrator = flowOrchestrator
                    )
                }
                is ScanBiometric.Palm -> {
                    palmRecognitionSDK.palmScannerManager.getScanFragment(
                        palmSide = biometric.palmSide,
                        useLiveness = biometric.useLiveness,
                        flowOrchestrator = flowOrchestrator
                    )
                }
            }
        )
        transaction.commit()
    }

    /**
     * Reads flowOrchestrator, so it must not run before onCreate has assigned it. The caller
     * receives the error under "INTENT_RESULT_ERROR" with RESULT_CANCELED.
     */
    fun finishWithError(errorLogMessage: String, errorCode: String) {
        val e = IntegrationScanError(
            message = errorLogMessage,
            code = errorCode,
            attempts = flowOrchestrator.attempts
        )
        val intent = Intent()
        intent.putExtra("INTENT_RESULT_ERROR", e)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
