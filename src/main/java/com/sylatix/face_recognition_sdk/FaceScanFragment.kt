/*
 * Runs a face-scan screen, from permission checks and camera setup to the Rx pipelines that turn
 * camera frames into liveness verdicts and face encodings. onCreate pulls the view-model factory
 * from the SDK component and reads three required values from the session's saved state. It wires
 * the session's streams once per session: scan events, debounced error and hint resets, the
 * batched frame pipeline and the permission-driven instruction flag. The view layer adds its own
 * scan-result subscription, starts the camera manager and renders Compose content. A finished
 * attempt is logged, then forwarded to the parent fragment or activity that implements
 * ScanFaceCallback.
 */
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
import dagger.android.DispatchingAndroidInjector
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.sylatix.utils_ui.ui.view.dialog.createRequestPermissionManuallyDialog
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService

internal class FaceScanFragment : Fragment() {

    /**
     * The viewModels() delegate reads defaultViewModelProviderFactory on first access, so
     * defaultViewModelFactory must already be assigned; onCreate sets it before touching
     * viewModel.
     */
    val viewModel: FaceScanSession by viewModels()

    /**
     * A new factory is built on every read, using the current arguments; reading it before
     * onCreate assigns defaultViewModelFactory throws UninitializedPropertyAccessException.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = defaultViewModelFactory.create(this, arguments)

    lateinit var defaultViewModelFactory: InjectingSavedStateViewModelFactory

    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    /**
     * As a property initializer this registers during construction, before the fragment is
     * created, which registerForActivityResult requires; a denial opens the same settings dialog
     * that onStart shows.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                viewModel.cameraPermissionGranted.accept(Unit)
            } else {
                requireContext().createRequestPermissionManuallyDialog(
                    getString(R.string.face_settings_message),
                    getString(R.string.face_settings_open),
                    getString(R.string.face_settings_cancel),
                    CameraPermissionDeclinedHandler(this)
                ).show()
            }
        }

    //frames scan
    @JvmField
    var faceScanner: CameraSessionManager? = null


    /**
     * Assigned at the end of onCreate; handleAttemptResult relies on it being set.
     */
    lateinit var scanFaceCallback: ScanFaceCallback

    /**
     * Holds only subscriptions made in onCreateView, so their lifetime matches the view and not
     * the fragment.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null component throws before super.onCreate, so the fragment never restores state
        // without its factory.
        FaceRecognitionSDK.component?.let { component ->
            defaultViewModelFactory =
                (component as FaceSdkDependencies2).scanEventProvider.get() as InjectingSavedStateViewModelFactory
            // Both maps are empty, so this injector has no factories to dispatch to.
            childFragmentInjector =
                DispatchingAndroidInjector_Factory.newInstance<Any>(Collections.emptyMap(), Collections.emptyMap())
        } ?: error("Face recognition component was not initialized")
        super.onCreate(savedInstanceState)
        val session = viewModel
        // All three keys must be present in the saved state; a missing one throws
        // IllegalStateException with the given message, aborting creation.
        session.livenessConfig = session.savedStateHandle.get<LivenessConfig>("LIVENESS_CONFIG_KEY")
            ?: error("Liveness config was not set")
        session.cameraFacing = session.savedStateHandle.get<CameraFacing>("CAMERA_FACING_KEY")
            ?: error("Camera facing was not set")
        session.flowOrchestrator = session.savedStateHandle.get<FlowOrchestrator>("FLOW_ORCHESTRATOR_KEY")
            ?: error("Flow orchestrator was not set")
        // Paired with FaceScanDebugLogger.endAttempt in handleAttemptResult.
        FaceScanDebugLogger.INSTANCE.startAttempt(session.livenessConfig, session.cameraFacing)
        // With the front camera, the flash button is always hidden (mask 63487 changes only
        // flashButtonVisible).
        if (session.cameraFacing == CameraFacing.Front) {
            // If viewState holds null, it stays null and no flag changes.
            session.viewState.value = (session.viewState.value as ScanFaceViewState?)?.let {
                ScanFaceViewState.`copy$default`(it, false, false, false, false, false, 0, false, false, false, 0f, false, false, null, 0, false, false, 63487)
            }
        }
        // The set's add returns false for a session already wired, for example when the fragment
        // is recreated while its ViewModel survives, so every block up to the closing brace runs
        // only once per session and streams are never doubled.
        if (wiredSessions.add(session)) {
        with(session) {
            session.scanResults.observeOnMainThread()
                .doOnNext(ScanEventHandler(session))
                .subscribe().collect()
        }

        // An error is shown at once (ErrorEvent) and cleared 1500 ms after the last one.
        val debounceUnit = TimeUnit.MILLISECONDS
        with(session) {
            // Each error passes through ErrorEventMapper at once, but ResetStateConsumer runs only
            // after 1500 ms with no new error: errors at 0 ms and 1000 ms give one reset at 2500
            // ms.
            session.errorEvents.map(ErrorEventMapper(session))
                .debounce(1500L, debounceUnit, Schedulers.computation())
                .subscribe(ResetStateConsumer(session)).collect()
        }

        // A hint is shown at once and cleared (code 0) 1500 ms after the last one.
        with(session) {
            // Same timing as the error stream: hints at 0 ms and 400 ms lead to a single reset at
            // 1900 ms.
            session.scanEvents.map(IntegerEventMapper(session))
                .debounce(1500L, debounceUnit, Schedulers.computation())
                .subscribe(ZeroValueConsumer(session)).collect()
        }

        // The models load before the frame pipeline is built on top of session.frames.
        session.startFlow()

        // Five frames that pass the quality checks make one batch; each batch is refined by MTCNN
        // and sorted, then the pipeline repeats for the next batch.
        val frameBatch = (session.frames as Observable<Any>)
            .observeOn(Schedulers.computation())
            .filter(FrameQualityFilter(session))
            .doOnNext(FaceDebugDataConsumer(session))
            .take(5L)
        // The capacity hint of 16 sizes the list the five frames are collected into.
        val sharedFrames = frameBatch.toList(16)
            .doOnSuccess(FramesCollectedHandler(session))
            .map(FrameResultSorter(session))
            .toObservable()
            .retry()
            .repeat()
            .publish()
        // sharedFrames feeds two branches, liveness and encoding. Both observe it on the
        // computation scheduler.
        val livenessResults = sharedFrames.observeOn(Schedulers.computation())
            .map(LivenessCheckFunction(session))
        // Because sharedFrames is published, both branches receive the same sorted batch instead
        // of each starting its own camera batch.
        val encodings = sharedFrames.observeOn(Schedulers.computation())
            .map(FrameListMapper.INSTANCE)
            .map(FaceEncodingFunction2(session))

        // Each scan result combines one liveness verdict and one encoding through
        // FaceEncodingFunction. Successes go to FaceScanSuccessHandler and errors to
        // ScanErrorHandler.
        val scanResults = Observable.zip(livenessResults, encodings, FaceEncodingFunction.INSTANCE)
            .doOnNext(FaceScanSuccessHandler(session))
            .doOnError(ScanErrorHandler(session))
        // zip pairs the n-th liveness result with the n-th encoding; since both branches see the
        // same batches in order, each pair describes one batch.
        with(session) {
            scanResults.retryWithDelay(Int.MAX_VALUE, 1500).observeOnMainThread().subscribe(
                { FaceEncodingHandler(session)(it as DoubleArray) },
                { ErrorHandler(session)(it) }
            ).collect()
        }
        // This connect step comes only after both the liveness and encoding branches are attached
        // to sharedFrames. Its handle is collected like the other subscriptions.
        with(session) { sharedFrames.connect().collect() }

        // Every emission of cameraPermissionGranted, from onStart or the permission launcher,
        // produces one flag for InstructionShownHandler on the main thread.
        with(session) {
            (session.cameraPermissionGranted as Observable<Any>).map(FaceInstructionFlagMapper(session))
                .observeOnMainThread()
                .retrySubscribe(onNext = { InstructionShownHandler(session)(it as Boolean) }).collect()
        }
        }

        // Runs on every onCreate, even when the session was already wired; a parent fragment takes
        // precedence over the activity, and if neither implements the interface creation fails.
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
        // Subscribed per view and disposed in onDestroyView, so a recreated view does not stack
        // handlers; together with the session-level ScanEventHandler, each scan result reaches
        // both consumers.
        with(viewModel) {
            viewModel.scanResults.observeOnMainThread()
                .doOnNext(ScanEventConsumer(this@FaceScanFragment))
                .subscribe().let { viewDisposables.add(it) }
        }
        // Creates the camera manager only on the first view; later views reuse it and only
        // re-enable capture.
        startFacesFromSessionScan()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, in step
            // with viewDisposables being cleared.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { FaceScreenDialogs(this@FaceScanFragment)() }
        }
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but keeps the composite usable, so the next
        // onCreateView can add to it again.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs only if a camera manager was created; a null camera skips unbinding.
        faceScanner?.let { scanner ->
            scanner.camera?.unbindAll()
            (scanner.executorLazy.value as ExecutorService).shutdown()
            // The analyzer is touched only if it was already created, so onDestroy never builds
            // one just to close it.
            if (scanner.imageAnalysisLazy.isInitialized()) {
                val faceDetector = scanner.imageAnalysisLazy.value as FaceAnalyzer
                faceDetector.faceDetector.close()
                val executor = faceDetector.`executor$delegate`.value as ExecutorService
                executor.shutdown()
                // Blocks the calling thread for at most one second while running analyzer tasks
                // finish.
                executor.awaitTermination(1L, TimeUnit.SECONDS)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the foreground unblocks detection and drops a pending cancel dialog in one
        // state update (mask 49149 changes only blockFaceDetection and showCancelDialog).
        viewModel.viewState.value = (viewModel.viewState.value as ScanFaceViewState?)?.let {
            ScanFaceViewState.`copy$default`(it, false, false, false, false, false, 0, false, false, false, 0f, false, false, null, 0, false, false, 49149)
        }
    }

    override fun onStart() {
        super.onStart()
        // Branches are tried in order: an existing grant emits at once, a rationale case shows the
        // settings dialog, and only otherwise is the system request launched. Since this runs on
        // every onStart, a granted permission emits again each time the fragment starts.
        when {
            ContextCompat.checkSelfPermission(
                this@FaceScanFragment.requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                viewModel.cameraPermissionGranted.accept(Unit)
            }

            ActivityCompat.shouldShowRequestPermissionRationale(
                this@FaceScanFragment.requireActivity(),
                Manifest.permission.CAMERA
            ) -> {
                this@FaceScanFragment.requireContext().createRequestPermissionManuallyDialog(
                    this@FaceScanFragment.getString(R.string.face_settings_message),
                    this@FaceScanFragment.getString(R.string.face_settings_open),
                    this@FaceScanFragment.getString(R.string.face_settings_cancel),
                    CameraPermissionDeclinedHandler(this@FaceScanFragment)
                ).show()
            }

            else -> {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and re-added with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(
            this@FaceScanFragment.viewLifecycleOwner,
            BackPressCallback(this@FaceScanFragment)
        )
    }

    /**
     * The attempt is logged before dispatch, so even a result type that then throws is recorded.
     */
    fun handleAttemptResult(attemptResult: AttemptResult) {
        FaceScanDebugLogger.endAttempt(attemptResult)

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
                // Any result type other than the three above is treated as a programming error.
                throw IllegalStateException("Not handled scan face end reason type $attemptResult")
            }
        }
    }

    fun startFacesFromSessionScan() {
        if (faceScanner == null) {
            faceScanner = CameraSessionManager(
                requireContext(),
                viewModel.cameraFacing,
                this@FaceScanFragment,
                viewModel.frames,
                ShouldBlockDetectionRef(this@FaceScanFragment.viewModel),
                this@FaceScanFragment.viewModel.runQualityChecksUseCase,
                FatalErrorHandler(this@FaceScanFragment)
            )
        }
        // Called on every view creation, including when an existing camera manager is reused.
        viewModel.setCaptureEnabled(true)
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Keys are held weakly, so a session dropped by its ViewModel store can be
         * garbage-collected without being removed here.
         */
        private val wiredSessions: MutableSet<FaceScanSession> =
            Collections.newSetFromMap(WeakHashMap<FaceScanSession, Boolean>())
    }
}
