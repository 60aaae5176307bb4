/*
 * Runs a palm scan screen. onCreate takes the SDK component and the required scan options from
 * saved state, then wires the view model's event, error, permission and result streams once per
 * view model. The result streams are fed by a millisecond poll that is split into frame, quality
 * and liveness streams and zipped into scan results. onStart checks the camera permission, and a
 * grant pushes into permissionAccepted. The other lifecycle callbacks manage the per-view event
 * subscription, the camera preview, screen brightness and keep-screen-on. End reasons reach the
 * host through handleAttemptResult and the ScanPalmCallback found in onCreate.
 */
package com.sylatix.palm_recognition_sdk

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.sylatix.core.extensions.observeOnMainThread
import com.sylatix.core.extensions.retrySubscribe
import com.sylatix.debug_sdk.util.AttemptResult
import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDK
import com.sylatix.palm_recognition_sdk.data.PalmSide
import com.sylatix.palm_recognition_sdk.external.ScanPalmCallback
import com.sylatix.utils_data.FlowOrchestrator
import com.sylatix.utils_ui.di.factory.InjectingSavedStateViewModelFactory
import com.sylatix.utils_ui.ui.view.dialog.createRequestPermissionManuallyDialog
import dagger.android.DispatchingAndroidInjector
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PalmScanFragment : Fragment() {

    /**
     * Created through defaultViewModelProviderFactory below, so defaultViewModelFactory must be
     * assigned in onCreate before the first access.
     */
    private val viewModel: PalmScanViewModel by viewModels()

    /**
     * Set on the first view creation and kept when the view is recreated. onStop reads it to
     * detach the camera, and onDestroy clears it.
     */
    @JvmField
    var scanSession: PalmSession? = null
    private var viewEventSubscription: Disposable? = null
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    lateinit var scanPalmCallback: ScanPalmCallback
    lateinit var defaultViewModelFactory: InjectingSavedStateViewModelFactory

    /**
     * Registered when the fragment is constructed, because the activity result API needs
     * registration before the fragment is created. A grant repeats onStart's already-granted
     * branch, and a denial shows the manual settings dialog.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                viewModel.setGuidanceVisible(true)
                viewModel.permissionAccepted.accept(Unit)
            } else {
                val alertDialog = requireContext().createRequestPermissionManuallyDialog(
                    getString(R.string.palm_settings_message),
                    getString(R.string.palm_settings_open),
                    getString(R.string.palm_settings_cancel),
                    PermissionDeclinedAction(this@PalmScanFragment)
                )
                alertDialog.show()
            }
        }

    fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    /**
     * Evaluated on each request. The factory receives this fragment and its arguments.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = defaultViewModelFactory.create(this, arguments)

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate and any view model access, because the view model
        // factory comes from the component. With no component the fragment throws at once.
        PalmRecognitionSDK.component?.let { component ->
            defaultViewModelFactory =
                (component as PalmSdkComponent).eventProvider.get() as InjectingSavedStateViewModelFactory
            childFragmentInjector =
                DispatchingAndroidInjector_Factory.newInstance<Any>(Collections.emptyMap(), Collections.emptyMap())
        } ?: throw IllegalStateException("Palm recognition component was not initialized")
        super.onCreate(savedInstanceState)
        // When both the parent fragment and the activity implement the callback, the parent
        // fragment is used.
        scanPalmCallback = if (parentFragment is ScanPalmCallback)
            parentFragment as ScanPalmCallback
        else if (activity is ScanPalmCallback)
            activity as ScanPalmCallback
        else
            throw IllegalStateException("Fragment parent is not implementing ScanPalmCallback interface")

        // All three keys are required, and a missing one throws before any stream is wired.
        val useLiveness = viewModel.savedStateHandle.get<Boolean>("USE_LIVENESS_KEY")
            ?: throw IllegalStateException("use liveness was not set")
        val side = viewModel.savedStateHandle.get<PalmSide>("PALM_SIDE_KEY")
            ?: throw IllegalStateException("Palm side was not set")
        val flowOrchestrator = viewModel.savedStateHandle.get<FlowOrchestrator>(
            "FLOW_ORCHESTRATOR_KEY"
        ) ?: throw IllegalStateException("Flow orchestrator was not set")
        viewModel.flowOrchestrator = flowOrchestrator
        // Stores the liveness flag and palm side in the current view state. If the state is null
        // it stays null.
        viewModel.viewState.setValue(
            (viewModel.viewStateAlias.value as ScanPalmViewState?)?.let {
                ScanPalmViewState.copy(it, useLiveness, side, false, false, false, false, false, false, false, null, 0, false, false, 8188)
            }
        )
        PalmDebugTracker.instance.startAttempt(useLiveness, side)

        // A recreated fragment gets the same view model, whose streams are already wired.
        if (!wiredViewModels.add(viewModel)) return
        with(viewModel) {
            viewModel.eventStream
                .observeOnMainThread()
                .doOnNext(PalmScanEventHandler(viewModel))
                .subscribe().collect()
        }

        // The operators below pass each assembled source through RxJava's assembly hooks.
        // An error is shown at once (ErrorEvent) and cleared 1.5 s after the last one.
        with(viewModel) {
            // For example, five errors 0.5 s apart give five immediate handler results but only
            // one reset, 1.5 s after the fifth error.
            viewModel.errorStream.map(PalmErrorHandler(viewModel))
                .debounce(1500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe(ResetEventConsumer(viewModel)).collect()
        }

        with(viewModel) {
            // Every grant passes through here, whether it comes from onStart or from the launcher,
            // so each onStart with the permission held sends another item.
            viewModel.permissionAccepted.map(PalmInstructionPredicate(viewModel))
                .observeOnMainThread()
                .retrySubscribe(onNext = PalmRetryHandler(viewModel) as (Any) -> Unit).collect()
        }

        // These refs are shared by the tick mapper and the failure handler. The verification
        // result starts as UNKNOWN.
        val tickCount = Ref.IntRef()
        val startTime = Ref.LongRef()
        val fraudRecognitionResultType = Ref.ObjectRef<PalmVerificationResult>()
        fraudRecognitionResultType.element = PalmVerificationResult.UNKNOWN
        // One tick a millisecond polls the palm library for its next message (the period is not in the tree; its
        // call passed the unit only).
        val ticks = Observable.interval(1L, TimeUnit.MILLISECONDS)
            .map(PalmResultMapper(startTime, viewModel, tickCount, fraudRecognitionResultType))
        // Shared source for the three result streams; connected once everything is subscribed
        val sharedTicks = ticks.retry().publish()

        // Each branch keeps only the ticks its filter accepts and casts them to its own type, all
        // from the one published source.
        val frameResults = sharedTicks.filter(ScanResultFilter.INSTANCE).map(PalmSampleCaster.instance)
        val qualityResults = sharedTicks.filter(EventTypeFilter.INSTANCE).map(PalmResultCaster.instance)
        val livenessResults = sharedTicks.filter(LivenessStatusMatcher.INSTANCE).map(LivenessStatusCast.INSTANCE)

        val currentState = viewModel.viewState.value as ScanPalmViewState?
        val scanResults: Observable<Any> = if (currentState != null && currentState.useLiveness) {
            // zip pairs the n-th item of each stream, so one result needs one frame, one liveness
            // and one quality message. A stream that runs ahead is buffered until the others catch
            // up.
            Observable.zip(frameResults, livenessResults, qualityResults, CaptureAndLivenessCombiner.INSTANCE)
                .flatMap(LivenessResultHandler(viewModel), false, Int.MAX_VALUE, Observable.bufferSize())
        } else {
            // Without liveness, only frame and quality messages are paired, and liveness messages
            // are dropped by having no subscriber.
            Observable.zip(frameResults, qualityResults, CaptureResultPairer.INSTANCE)
                .flatMap(ScanResultHandler(viewModel), false, Int.MAX_VALUE, Observable.bufferSize())
        }

        // Metrics and capture handling see every result, but throttleLatest passes at most one per
        // second downstream. For results at 0, 0.3 and 0.8 s, the first is emitted at once and the
        // one at 0.8 s is emitted at 1 s.
        val scheduledResults = scanResults
            .doOnError(ScanErrorMetricConsumer(viewModel))
            .doOnNext(CaptureResultConsumer(viewModel))
            .throttleLatest(1L, TimeUnit.SECONDS, Schedulers.computation(), false)
            .subscribeOn(Schedulers.computation())
        with(viewModel) {
            // The failure handler gets the same refs the mapper writes, so it reads the tick count
            // and verification result as they stand when the error arrives.
            scheduledResults.observeOnMainThread().retrySubscribe(
                onNext = PalmCompletionHandler(viewModel) as (Any) -> Unit,
                onComplete = EmptyUnitAction,
                onError = ScanFailureHandler(viewModel, fraudRecognitionResultType, tickCount)
            ).collect()
        }

        // Connecting last lets every filter branch subscribe before the first tick. Connecting
        // earlier would let ticks go out before some branches attach.
        with(viewModel) { sharedTicks.connect().collect() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs on every view creation. The subscription is disposed in onDestroyView, so a
        // recreated view holds only one of them.
        with(viewModel) {
            viewEventSubscription = viewModel.eventStream
                .observeOnMainThread()
                .doOnNext(PalmEventHandler(this@PalmScanFragment))
                .subscribe().also { it.collect() }
        }
        // Only the first view creation fetches the session. A failure is reported to the host as a
        // fatal error, and the view is still built.
        if (scanSession == null) {
            try {
                PalmGuidanceCalculator.minAspectRatio = 0.343f
                scanSession = PalmSession.current
                    ?: throw IllegalStateException("Need to call PalmSDK.init() before use")
            } catch (e: Exception) {
                handleAttemptResult(AttemptResult.FatalError(e))
            }
        }
        // The Compose content is disposed with the view tree's lifecycle, in step with
        // onDestroyView.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(PalmScreenContent(this@PalmScanFragment))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scanSession = null
    }

    override fun onDestroyView() {
        viewEventSubscription?.dispose()
        viewEventSubscription = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // A null session, as after a failed lookup, skips this. Otherwise the preview stops and
        // the texture references are dropped while the fragment is not visible.
        scanSession?.run {
            camera.stopPreview()
            camera.textureView = null
            camera.surfaceTexture = null
        }
    }

    override fun onStart() {
        super.onStart()
        // There are three cases. If the permission is held, guidance is shown and a grant is sent.
        // If it was denied and a rationale is due, the settings dialog is shown. Otherwise the
        // system prompt opens, and its answer goes to permissionLauncher.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                val alertDialog = requireContext().createRequestPermissionManuallyDialog(
                    getString(R.string.palm_settings_message),
                    getString(R.string.palm_settings_open),
                    getString(R.string.palm_settings_cancel),
                    PalmSettingsDialogListener(this)
                )
                alertDialog.show()
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        } else {
            viewModel.setGuidanceVisible(true)
            viewModel.permissionAccepted.accept(Unit)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Assigning the attributes back is what applies the change, and -1f hands brightness back
        // to the system setting.
        activity?.window?.attributes?.let { layout ->
            layout.screenBrightness = -1f
            activity?.window?.attributes = layout
        }
    }

    override fun onResume() {
        super.onResume()
        //Screen should not go to dark
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //Screen brightness should be always maximum
        activity?.window?.attributes?.let { layout ->
            layout.screenBrightness = 1f
            activity?.window?.attributes = layout
        }

        // Resets the view state flags on every resume. A null state is left null.
        viewModel.viewState.setValue(
            (viewModel.viewState.value as ScanPalmViewState?)?.let {
                ScanPalmViewState.copy(it, false, null, false, false, false, false, false, false, false, null, 0, false, false, 7659)
            }
        )
    }

    companion object {
        const val DEFAULT_ZERO = 0

        /**
         * The weak keys let a cleared view model be garbage collected without being removed here.
         * add returns false for a view model already wired, which is what the guard in onCreate
         * relies on.
         */
        private val wiredViewModels: MutableSet<PalmScanViewModel> =
            Collections.newSetFromMap(WeakHashMap<PalmScanViewModel, Boolean>())

        @JvmStatic
        fun getViewModel(fragment: PalmScanFragment): PalmScanViewModel = fragment.viewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view and recreated
        // views do not stack callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressCallback(this)
        )
    }

    @JvmName("handleAttemptResult")
    internal fun handleAttemptResult(result: AttemptResult?) {
        // Every result is recorded before dispatch. Only permission declined, canceled and fatal
        // error are forwarded, and any other value, null included, throws after being recorded.
        PalmDebugTracker.finishAttempt(result)
        if (result is AttemptResult.CameraPermissionDeclined) {
            scanPalmCallback.onPalmCameraPermissionDeclined()
        } else if (result is AttemptResult.Canceled) {
            scanPalmCallback.onPalmCanceled()
        } else if (result is AttemptResult.FatalError) {
            scanPalmCallback.onPalmFatalError(result.throwable)
        } else {
            throw IllegalStateException("Not handled scan palm end reason type $result")
        }
    }
}
