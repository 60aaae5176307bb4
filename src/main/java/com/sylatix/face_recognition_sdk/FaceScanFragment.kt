package com.sylatix.face_recognition_sdk

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.sylatix.core.extensions.observeOnMainThread
import com.sylatix.core.extensions.retrySubscribe
import com.sylatix.core.extensions.retryWithDelay
import com.sylatix.debug_sdk.util.AttemptResult
import com.sylatix.face_recognition_sdk.client.FaceRecognitionSDK
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig
import com.sylatix.face_recognition_sdk.external.ScanFaceCallback
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing
import com.sylatix.utils_data.FlowOrchestrator
import com.sylatix.utils_ui.di.factory.InjectingSavedStateViewModelFactory
import com.sylatix.utils_ui.ui.view.dialog.createRequestPermissionManuallyDialog
import dagger.android.DispatchingAndroidInjector
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import o.`Clock$_CC`
import o.`DynamiteModule$VersionPolicy$SelectionResult`
import o.FocusChangedElement
import o.`IObjectWrapper$Stub`
import o.ObservableByte
import o.OnDelegateCreatedListener
import o.PainterElement
import o.StatsUtils
import o.`access$getReportFullyDrawnExecutor$p`
import o.checkCallingOrSelfPermission
import o.clearOnScrollListeners
import o.containsKey
import o.decodeUrlSafe
import o.emptyToNull
import o.fromPackage
import o.getApplicationLabel
import o.getApplicationLabelAndIcon
import o.getEventKey
import o.getRemoteVersion
import o.hasPrevious
import o.isLatchsky
import o.isPhone
import o.isWearable
import o.listIterator
import o.onDismiss
import o.saveFocusInfo
import o.shouldBeKeptAsChild
import o.unscheduleDrawable
import o.values

internal class FaceScanFragment : Fragment() {

    /**
     * The first access to this needs defaultViewModelFactory to be set, so onCreate assigns it
     * before reading viewModel.
     */
    val viewModel: FaceScanSession by viewModels()

    /**
     * The fragment arguments are passed to the factory, and onCreate reads its three required
     * session values from the view model's savedStateHandle.
     */
    override fun getDefaultViewModelProviderFactory(): shouldBeKeptAsChild.HWType =
        defaultViewModelFactory.create(this, arguments)

    lateinit var defaultViewModelFactory: InjectingSavedStateViewModelFactory

    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    fun androidInjector(): StatsUtils<Any> = childFragmentInjector

    /**
     * This is registered in a field initializer because AndroidX only accepts activity-result
     * registration before the fragment reaches STARTED. onStart is the earliest place it can be
     * launched.
     */
    val permissionLauncher =
        registerForActivityResult(`access$getReportFullyDrawnExecutor$p`.HWType()) { isGranted: Boolean ->
            if (isGranted) {
                viewModel.cameraPermissionGranted.accept(Unit)
            } else {
                // A denied request shows the same settings dialog as the rationale case in
                // onStart, but with PermissionResultDialogCallback instead of
                // PermissionDeclinedCallback.
                createRequestPermissionManuallyDialog(
                    requireContext(),
                    getString(R.string.face_settings_message),
                    getString(R.string.face_settings_open),
                    getString(R.string.face_settings_cancel),
                    PermissionResultDialogCallback(this)
                ).show()
            }
        }

    //frames scan
    var faceScanner: CameraSessionManager? = null


    lateinit var scanFaceCallback: ScanFaceCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and before any access to viewModel. A missing component
        // fails fast with IllegalStateException instead of a later lateinit access error.
        FaceRecognitionSDK.component?.let { component ->
            defaultViewModelFactory =
                (component as FaceSdkDependencies2).scanEventProvider.get() as InjectingSavedStateViewModelFactory
            childFragmentInjector =
                getEventKey.RemoteActionCompatParcelizer(Collections.emptyMap(), Collections.emptyMap())
        } ?: error("Face recognition component was not initialized")
        super.onCreate(savedInstanceState)
        val session = viewModel
        // Each of the three keys is required. A missing key throws IllegalStateException here,
        // before any stream is wired.
        session.livenessConfig = session.savedStateHandle.values<LivenessConfig>("LIVENESS_CONFIG_KEY")
            ?: error("Liveness config was not set")
        session.cameraFacing = session.savedStateHandle.values<CameraFacing>("CAMERA_FACING_KEY")
            ?: error("Camera facing was not set")
        session.flowOrchestrator = session.savedStateHandle.values<FlowOrchestrator>("FLOW_ORCHESTRATOR_KEY")
            ?: error("Flow orchestrator was not set")
        FaceScanDebugLogger.logSessionStart(session.livenessConfig, session.cameraFacing)
        // With the front camera, flash is always forced off in the UI state.
        if (session.cameraFacing == CameraFacing.Front) {
            val uiState = session.uiState
            uiState.values(uiState.ReaderException()?.copy(isFlashEnabled = false))
        }
        session.collect(
            session.sessionEvents.observeOnMainThread()
                .HWType(
                    SessionEventConsumer(session),
                    isPhone.RemoteActionCompatParcelizer(),
                    isPhone.values_3,
                    isPhone.values_3
                )
                .values(isPhone.RemoteActionCompatParcelizer(), isPhone.ReaderException, isPhone.values_3)
        )

        // each stage below passes through the global assembly hook when one is set
        val statusMapper = StatusUpdateMapper(session)
        Objects.requireNonNull(statusMapper, "mapper is null")
        val mappedStatus = getApplicationLabelAndIcon(session.statusUpdates, statusMapper)
        val statusSource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, mappedStatus) as decodeUrlSafe<*> else mappedStatus
        }
        val debounceUnit = TimeUnit.MILLISECONDS
        val statusScheduler = containsKey.HWType()
        Objects.requireNonNull(debounceUnit, "unit is null")
        Objects.requireNonNull(statusScheduler, "scheduler is null")
        // The 1500 is read in milliseconds because debounceUnit is TimeUnit.MILLISECONDS.
        val debouncedStatus = emptyToNull(statusSource, 1500L, debounceUnit, statusScheduler, null)
        session.collect(
            values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
                if (hook != null) values.valueOf.values(hook, debouncedStatus) as decodeUrlSafe<*> else debouncedStatus
            }.values(StatusUpdateConsumer(session), isPhone.ReaderException, isPhone.values_3)
        )

        val hintMapper = HintUpdateMapper(session)
        Objects.requireNonNull(hintMapper, "mapper is null")
        val mappedHints = getApplicationLabelAndIcon(session.hintUpdates, hintMapper)
        val hintSource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, mappedHints) as decodeUrlSafe<*> else mappedHints
        }
        val hintScheduler = containsKey.HWType()
        // debounceUnit is shared with the status stage, so hints use the same 1500 ms window.
        Objects.requireNonNull(debounceUnit, "unit is null")
        Objects.requireNonNull(hintScheduler, "scheduler is null")
        val debouncedHints = emptyToNull(hintSource, 1500L, debounceUnit, hintScheduler, null)
        session.collect(
            values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
                if (hook != null) values.valueOf.values(hook, debouncedHints) as decodeUrlSafe<*> else debouncedHints
            }.values(HintUpdateConsumer(session), isPhone.ReaderException, isPhone.values_3)
        )

        // The scan state is reset before the frame pipeline is built on top of session.frames.
        session.resetScan()

        val frames = session.frames
        val frameScheduler = containsKey.valueOf()
        val frameBufferSize = decodeUrlSafe.values()
        Objects.requireNonNull(frameScheduler, "scheduler is null")
        isLatchsky.valueOf(frameBufferSize, "bufferSize")
        val observedFrames = checkCallingOrSelfPermission(frames, frameScheduler, false, frameBufferSize)
        val observedFramesSource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, observedFrames) as decodeUrlSafe<*> else observedFrames
        }
        val frameFilter = FrameFilter(session)
        Objects.requireNonNull(frameFilter, "predicate is null")
        val filteredFrames = fromPackage(observedFramesSource, frameFilter)
        val filteredFramesSource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, filteredFrames) as decodeUrlSafe<*> else filteredFrames
        }
        val frameBatch = filteredFramesSource
            .HWType(FrameConsumer(session), isPhone.RemoteActionCompatParcelizer(), isPhone.values_3, isPhone.values_3)
            .values(5L)
        // The capacity hint of 16 is validated before it is passed to the collector below.
        isLatchsky.valueOf(16, "capacityHint")
        val collectedFrames = `IObjectWrapper$Stub`(frameBatch, 16)
        val collectedFramesSource = values.valueOf.`_init_$lambda$3`.let { hook ->
            if (hook != null) values.valueOf.values(hook, collectedFrames) as `Clock$_CC`<*> else collectedFrames
        }
        val batchConsumer = FrameBatchConsumer(session)
        Objects.requireNonNull(batchConsumer, "onSuccess is null")
        val consumedFrames = OnDelegateCreatedListener(collectedFramesSource, batchConsumer)
        val consumedFramesSource = values.valueOf.`_init_$lambda$3`.let { hook ->
            if (hook != null) values.valueOf.values(hook, consumedFrames) as `Clock$_CC`<*> else consumedFrames
        }
        val batchMapper = FrameBatchMapper(session)
        Objects.requireNonNull(batchMapper, "mapper is null")
        val mappedBatch = getRemoteVersion(consumedFramesSource, batchMapper)
        val batchSource = values.valueOf.`_init_$lambda$3`.let { hook ->
            if (hook != null) values.valueOf.values(hook, mappedBatch) as `Clock$_CC`<*> else mappedBatch
        }
        // A source that already is an isWearable is unwrapped directly. Anything else is wrapped
        // and passed through the hook like the other stages.
        val batchStream = if (batchSource is isWearable<*>) {
            batchSource.RemoteActionCompatParcelizer()
        } else {
            val converted = `DynamiteModule$VersionPolicy$SelectionResult`(batchSource)
            values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
                if (hook != null) values.valueOf.values(hook, converted) as decodeUrlSafe<*> else converted
            }
        }
        val frameResults = batchStream.values(isPhone.values()).RemoteActionCompatParcelizer()
        val publishedFrames = getApplicationLabel(frameResults)
        // sharedFrames feeds two branches, result and quality. Both observe it with the same
        // scheduler setup and no delayed errors (false).
        val sharedFrames = values.valueOf.`ActivityViewModelLazyKt$viewModels$3`.let { hook ->
            if (hook != null) values.valueOf.values(hook, publishedFrames) as listIterator<*> else publishedFrames
        }

        val resultScheduler = containsKey.valueOf()
        val resultBufferSize = decodeUrlSafe.values()
        Objects.requireNonNull(resultScheduler, "scheduler is null")
        isLatchsky.valueOf(resultBufferSize, "bufferSize")
        val observedResults = checkCallingOrSelfPermission(sharedFrames, resultScheduler, false, resultBufferSize)
        val observedResultsSource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, observedResults) as decodeUrlSafe<*> else observedResults
        }
        val resultMapper = FrameResultMapper(session)
        Objects.requireNonNull(resultMapper, "mapper is null")
        val mappedResults = getApplicationLabelAndIcon(observedResultsSource, resultMapper)
        val frameResultStream = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, mappedResults) as decodeUrlSafe<*> else mappedResults
        }

        val qualityScheduler = containsKey.valueOf()
        val qualityBufferSize = decodeUrlSafe.values()
        Objects.requireNonNull(qualityScheduler, "scheduler is null")
        isLatchsky.valueOf(qualityBufferSize, "bufferSize")
        val observedQuality = checkCallingOrSelfPermission(sharedFrames, qualityScheduler, false, qualityBufferSize)
        val observedQualitySource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, observedQuality) as decodeUrlSafe<*> else observedQuality
        }
        val qualityMapper = FrameQualityMapper
        Objects.requireNonNull(qualityMapper, "mapper is null")
        val mappedQuality = getApplicationLabelAndIcon(observedQualitySource, qualityMapper)
        val mappedQualitySource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, mappedQuality) as decodeUrlSafe<*> else mappedQuality
        }
        val qualityResultMapper = QualityResultMapper(session)
        Objects.requireNonNull(qualityResultMapper, "mapper is null")
        val qualityResults = getApplicationLabelAndIcon(mappedQualitySource, qualityResultMapper)
        val qualityResultStream = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, qualityResults) as decodeUrlSafe<*> else qualityResults
        }

        // Each scan result combines one frame result and one quality result through
        // ScanResultCombiner. Successes go to ScanResultConsumer and errors to ScanErrorConsumer.
        val scanResults = decodeUrlSafe.HWType(frameResultStream, qualityResultStream, ScanResultCombiner)
            .HWType(ScanResultConsumer(session), isPhone.RemoteActionCompatParcelizer(), isPhone.values_3, isPhone.values_3)
            .HWType(isPhone.RemoteActionCompatParcelizer(), ScanErrorConsumer(session), isPhone.values_3, isPhone.values_3)
        session.collect(
            hasPrevious.values(
                scanResults.retryWithDelay(Int.MAX_VALUE, 1500).observeOnMainThread(),
                ScanErrorHandler,
                ScanEndConsumer(session)
            )
        )
        // This connect step comes only after both the result and quality branches are attached to
        // sharedFrames. Its handle is passed to session.collect like the other subscriptions.
        val connection = unscheduleDrawable()
        sharedFrames.ReaderException(connection)
        session.collect(connection.ReaderException)

        val permissionMapper = PermissionGrantedMapper(session)
        Objects.requireNonNull(permissionMapper, "mapper is null")
        val permissionGrants = getApplicationLabelAndIcon(session.cameraPermissionGranted, permissionMapper)
        val permissionGrantsSource = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`.let { hook ->
            if (hook != null) values.valueOf.values(hook, permissionGrants) as decodeUrlSafe<*> else permissionGrants
        }
        session.collect(
            permissionGrantsSource.observeOnMainThread().retrySubscribe(onNext = PermissionFlowConsumer(session))
        )

        // The parent fragment takes precedence over the activity. If neither implements
        // ScanFaceCallback, creation fails here, so onScanEnd can rely on scanFaceCallback being
        // set.
        if (this.parentFragment is ScanFaceCallback) {
            this.parentFragment
        } else if (this.activity is ScanFaceCallback) {
            this.activity
        } else {
            throw IllegalStateException("Fragment parent is not implementing ScanFaceCallback interface")
        }.apply {
            scanFaceCallback = this as ScanFaceCallback
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewModel.collect(
            viewModel.sessionEvents.observeOnMainThread()
                .HWType(
                    SessionEventRenderer(this),
                    isPhone.RemoteActionCompatParcelizer(),
                    isPhone.values_3,
                    isPhone.values_3
                )
                .values(isPhone.RemoteActionCompatParcelizer(), isPhone.ReaderException, isPhone.values_3)
        )
        val uiState = viewModel.uiState
        // Brightness is applied each time the view is created, from the session's stored value.
        uiState.values(uiState.ReaderException()?.copy(screenBrightness = viewModel.screenBrightness))
        // The scanner is built here rather than in onCreate because it needs requireContext and
        // binds to this fragment as lifecycle owner.
        startFacesFromSessionScan()
        return ObservableByte(requireContext()).apply {
            // The composition strategy decides when the Compose content is disposed relative to
            // the fragment's lifecycle.
            setViewCompositionStrategy(onDismiss.values.ReaderException)
            setContent(FocusChangedElement(-1346152232, true, FaceScanContent(this@FaceScanFragment)) as PainterElement)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing is released if the view was never created, because faceScanner stays null until
        // startFacesFromSessionScan runs.
        faceScanner?.let { scanner ->
            scanner.cameraHandle?.values()
            scanner.analysisExecutor.shutdown()
            val faceDetector = scanner.faceDetector
            faceDetector.detector.close()
            // Destruction waits at most 1 second for the detector executor to finish.
            faceDetector.executor.awaitTermination(1L, TimeUnit.SECONDS)
        }
    }

    override fun onResume() {
        super.onResume()
        val uiState = viewModel.uiState
        // Returning to the foreground unpauses the camera, marks the screen visible and drops any
        // pending alert in one state update.
        uiState.values(
            uiState.ReaderException()?.copy(isCameraPaused = false, isScreenVisible = true, alert = null)
        )
    }

    override fun onStart() {
        super.onStart()
        // There are three cases. If permission is already granted, the grant is emitted right
        // away. If a rationale should be shown, the settings dialog appears. Otherwise the system
        // request is launched. The check repeats on every start, so a permission granted in
        // settings is picked up on return.
        when {
            clearOnScrollListeners.checkSelfPermission(
                this@FaceScanFragment.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                viewModel.cameraPermissionGranted.accept(Unit)
            }

            saveFocusInfo.ReaderException(
                this@FaceScanFragment.requireActivity(),
                Manifest.permission.CAMERA
            ) -> {
                createRequestPermissionManuallyDialog(
                    this@FaceScanFragment.requireContext(),
                    this@FaceScanFragment.getString(R.string.face_settings_message),
                    this@FaceScanFragment.getString(R.string.face_settings_open),
                    this@FaceScanFragment.getString(R.string.face_settings_cancel),
                    PermissionDeclinedCallback(this@FaceScanFragment)
                ).show()
            }

            else -> {
                permissionLauncher.valueOf(Manifest.permission.CAMERA, null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and is not added twice across view recreation.
        requireActivity().onBackPressedDispatcher.ReaderException(
            this@FaceScanFragment.viewLifecycleOwner,
            BackPressedHandler(this@FaceScanFragment)
        )
    }

    fun onScanEnd(attemptResult: AttemptResult) {
        FaceScanDebugLogger.logAttemptResult(attemptResult)

        // Only these three outcomes are forwarded to the callback. Any other AttemptResult throws
        // IllegalStateException.
        when (attemptResult) {
            is AttemptResult.Canceled -> {
                scanFaceCallback.onFaceCanceled()
            }

            is AttemptResult.FatalError -> {
                scanFaceCallback.onFaceFatalError(attemptResult.throwable)
            }

            is AttemptResult.CameraPermissionDeclined -> {
                scanFaceCallback.onFaceCameraPermissionDeclined()
            }
            else -> {
                throw IllegalStateException("Not handled scan face end reason type $attemptResult")
            }
        }
    }

    fun startFacesFromSessionScan() {
        // This guard keeps a single CameraSessionManager across repeated onCreateView calls. The
        // scan is still marked active on every call.
        if (faceScanner == null) {
            faceScanner = CameraSessionManager(
                context = requireContext(),
                cameraFacing = viewModel.cameraFacing,
                lifecycleOwner = this@FaceScanFragment,
                frameRelay = viewModel.frames,
                shouldBlockDetectionRef = ShouldBlockDetectionRef(this@FaceScanFragment.viewModel),
                state = this@FaceScanFragment.viewModel.cameraState,
                fatalErrorHandler = FatalErrorHandler(this@FaceScanFragment)
            )
        }
        viewModel.setScanActive(true)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
