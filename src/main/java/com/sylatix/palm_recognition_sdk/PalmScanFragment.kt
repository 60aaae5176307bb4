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
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import o.FocusChangedElement
import o.ObservableByte
import o.PainterElement
import o.StatsUtils
import o.clearOnScrollListeners
import o.containsKey
import o.createDelegate
import o.decodeUrlSafe
import o.emptyToNull
import o.fromPackage
import o.getApplicationLabel
import o.getApplicationLabelAndIcon
import o.getEventKey
import o.isPhone
import o.listIterator
import o.onDismiss
import o.publishWorldReadableSharedPreferences
import o.saveFocusInfo
import o.shouldBeKeptAsChild
import o.unscheduleDrawable
import o.values

class PalmScanFragment : Fragment() {

    private val viewModel: PalmScanViewModel by viewModels()

    private var scanSession: PalmSession? = null
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>
    lateinit var scanPalmCallback: ScanPalmCallback
    lateinit var defaultViewModelFactory: InjectingSavedStateViewModelFactory

    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                // Same steps as the already-granted branch in onStart.
                viewModel.setGuidanceVisible(true)
                viewModel.permissionAccepted.accept(Unit)
            } else {
                // A denial offers the settings dialog rather than asking again.
                val alertDialog = createRequestPermissionManuallyDialog(
                    requireContext(),
                    getString(R.string.palm_settings_message),
                    getString(R.string.palm_settings_open),
                    getString(R.string.palm_settings_cancel),
                    PermissionDeclinedAction(this@PalmScanFragment)
                )
                alertDialog.show()
            }
        }

    /**
     * Returns the injector built in onCreate with empty maps. Calling this before onCreate fails
     * on the lateinit.
     */
    fun androidInjector(): StatsUtils = childFragmentInjector

    override val defaultViewModelProviderFactory: shouldBeKeptAsChild.HWType
        get() = defaultViewModelFactory.create(this, arguments)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory getter below reads the lateinit defaultViewModelFactory, so it must be
        // assigned before super.onCreate and before any use of viewModel. A null component throws
        // instead.
        PalmRecognitionSDK.getComponent()?.let { component ->
            defaultViewModelFactory =
                (component as PalmRecognitionComponentImpl).viewModelFactoryProvider.get()
            childFragmentInjector =
                getEventKey.RemoteActionCompatParcelizer(Collections.emptyMap(), Collections.emptyMap())
        } ?: throw IllegalStateException("Palm recognition component was not initialized")
        super.onCreate(savedInstanceState)
        // A parent fragment that implements the callback is preferred over the activity. If
        // neither implements it, this throws.
        scanPalmCallback = if (parentFragment is ScanPalmCallback)
            parentFragment as ScanPalmCallback
        else if (activity is ScanPalmCallback)
            activity as ScanPalmCallback
        else
            throw IllegalStateException("Fragment parent is not implementing ScanPalmCallback interface")

        // All three saved-state entries are required. A missing one throws here, before any stream
        // is subscribed.
        val useLiveness = viewModel.savedStateHandle.values<Boolean>("USE_LIVENESS_KEY")
            ?: throw IllegalStateException("use liveness was not set")
        val side = viewModel.savedStateHandle.values<PalmSide>("PALM_SIDE_KEY")
            ?: throw IllegalStateException("Palm side was not set")
        val flowOrchestrator = viewModel.savedStateHandle.values<FlowOrchestrator>(
            "FLOW_ORCHESTRATOR_KEY"
        ) ?: throw IllegalStateException("Flow orchestrator was not set")
        viewModel.flowOrchestrator = flowOrchestrator
        // Overlays liveness and side on the current state. If there is no state yet, the copy is
        // null.
        viewModel.viewState.values(
            viewModel.viewStateSource.ReaderException()?.copy(
                useLiveness = useLiveness,
                palmSide = side,
            )
        )
        PalmDebugTracker.onPalmSideStarted(useLiveness, side)

        viewModel.collect(
            viewModel.eventStream
                .observeOnMainThread()
                .HWType(
                    PalmScanEventHandler(viewModel),
                    isPhone.RemoteActionCompatParcelizer(),
                    isPhone.values_3,
                    isPhone.values_3
                )
                .values(isPhone.RemoteActionCompatParcelizer(), isPhone.ReaderException, isPhone.values_3)
        )

        // Each operator below is passed through the Rx assembly hook when one is installed
        var scanErrors: decodeUrlSafe<*> =
            getApplicationLabelAndIcon(viewModel.scanErrors, ScanErrorMapper(viewModel))
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            scanErrors = values.valueOf.values(it, scanErrors)
        }
        var timedScanErrors: decodeUrlSafe<*> =
            emptyToNull(scanErrors, 1500L, TimeUnit.MILLISECONDS, containsKey.HWType(), null)
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            timedScanErrors = values.valueOf.values(it, timedScanErrors)
        }
        viewModel.collect(
            timedScanErrors.values(ScanErrorConsumer(viewModel), isPhone.ReaderException, isPhone.values_3)
        )

        var permissionResults: decodeUrlSafe<*> =
            getApplicationLabelAndIcon(viewModel.permissionAccepted, PermissionAcceptedMapper(viewModel))
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            permissionResults = values.valueOf.values(it, permissionResults)
        }
        viewModel.collect(
            permissionResults.observeOnMainThread()
                .retrySubscribe(onError = PalmRetryHandler(viewModel))
        )

        // Ref holders let the tick mapper and the result subscriber share the same mutable count,
        // start time and result type. The result type starts as UNKNOWN.
        val tickCount = Ref.IntRef()
        val startTime = Ref.LongRef()
        val fraudRecognitionResultType = Ref.ObjectRef<FraudRecognitionResultType>()
        fraudRecognitionResultType.element = FraudRecognitionResultType.UNKNOWN
        var ticks: decodeUrlSafe<*> = getApplicationLabelAndIcon(
            decodeUrlSafe.HWType(TimeUnit.MILLISECONDS),
            LivenessTickMapper(startTime, viewModel, tickCount, fraudRecognitionResultType)
        )
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            ticks = values.valueOf.values(it, ticks)
        }
        // Shared source for the three result streams; connected once everything is subscribed
        var sharedTicks: listIterator<*> =
            getApplicationLabel(ticks.values(isPhone.values()).RemoteActionCompatParcelizer())
        values.valueOf.`ActivityViewModelLazyKt$viewModels$3`?.let {
            sharedTicks = values.valueOf.values(it, sharedTicks)
        }

        var frameTicks: decodeUrlSafe<*> = fromPackage(sharedTicks, IsFrameResult)
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            frameTicks = values.valueOf.values(it, frameTicks)
        }
        var frameResults: decodeUrlSafe<*> = getApplicationLabelAndIcon(frameTicks, ToFrameResult)
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            frameResults = values.valueOf.values(it, frameResults)
        }

        var qualityTicks: decodeUrlSafe<*> = fromPackage(sharedTicks, IsQualityResult)
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            qualityTicks = values.valueOf.values(it, qualityTicks)
        }
        var qualityResults: decodeUrlSafe<*> = getApplicationLabelAndIcon(qualityTicks, ToQualityResult)
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            qualityResults = values.valueOf.values(it, qualityResults)
        }

        var livenessTicks: decodeUrlSafe<*> = fromPackage(sharedTicks, IsLivenessResult)
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            livenessTicks = values.valueOf.values(it, livenessTicks)
        }
        var livenessResults: decodeUrlSafe<*> = getApplicationLabelAndIcon(livenessTicks, ToLivenessResult)
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            livenessResults = values.valueOf.values(it, livenessResults)
        }

        val currentState = viewModel.viewState.ReaderException()
        // This reads the state written just above, so it must stay after that write. With no state
        // it takes the frame plus quality branch, without liveness.
        val scanResults: decodeUrlSafe<*> = if (currentState != null && currentState.useLiveness) {
            decodeUrlSafe.ReaderException(frameResults, livenessResults, qualityResults, LivenessResultCombiner)
                .valueOf(LivenessResultHandler(viewModel), false, Int.MAX_VALUE, decodeUrlSafe.values())!!
        } else {
            decodeUrlSafe.HWType(frameResults, qualityResults, ScanResultCombiner)
                .valueOf(ScanResultHandler(viewModel), false, Int.MAX_VALUE, decodeUrlSafe.values())!!
        }

        // Errors are logged before the state update sees each result. The combined results then
        // pass a 1 second timed stage.
        var throttledResults: decodeUrlSafe<*> = publishWorldReadableSharedPreferences(
            scanResults
                .HWType(
                    isPhone.RemoteActionCompatParcelizer(),
                    ScanErrorLogger(viewModel),
                    isPhone.values_3,
                    isPhone.values_3
                )
                .HWType(
                    ScanStateUpdater(viewModel),
                    isPhone.RemoteActionCompatParcelizer(),
                    isPhone.values_3,
                    isPhone.values_3
                ),
            1L,
            TimeUnit.SECONDS,
            containsKey.HWType(),
            false
        )
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            throttledResults = values.valueOf.values(it, throttledResults)
        }
        var scheduledResults: decodeUrlSafe<*> = createDelegate(throttledResults, containsKey.valueOf())
        values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`?.let {
            scheduledResults = values.valueOf.values(it, scheduledResults)
        }
        viewModel.collect(
            scheduledResults.observeOnMainThread().retrySubscribe(
                ScanResultSubscriber(viewModel, fraudRecognitionResultType, tickCount),
                ScanRetryPolicy,
                ScanFailureHandler(viewModel)
            )
        )

        // The shared tick source starts only here, after the three branches and the result
        // subscription exist, so no branch misses early ticks. The connection handle is collected
        // so it is disposed with the other subscriptions.
        val connection = unscheduleDrawable()
        sharedTicks.ReaderException(connection)
        viewModel.collect(connection.ReaderException)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs on every view creation, so a recreated view adds another ScanEventConsumer
        // subscription to the view model.
        viewModel.collect(
            viewModel.eventStream
                .observeOnMainThread()
                .HWType(
                    ScanEventConsumer(this),
                    isPhone.RemoteActionCompatParcelizer(),
                    isPhone.values_3,
                    isPhone.values_3
                )
                .values(isPhone.RemoteActionCompatParcelizer(), isPhone.ReaderException, isPhone.values_3)
        )
        // The session is fetched once per fragment instance. The threshold is written before the
        // instance is read. A missing instance is reported as a fatal error, and the view is still
        // built.
        if (scanSession == null) {
            try {
                PalmScanConfig.threshold = 0.343f
                scanSession = PalmSession.instance
                    ?: throw IllegalStateException("Need to call PalmSDK.init() before use")
            } catch (e: Exception) {
                handleAttemptResult(AttemptResult.FatalError(e))
            }
        }
        return ObservableByte(requireContext()).apply {
            setViewCompositionStrategy(onDismiss.values.ReaderException)
            setContent(FocusChangedElement(-870559623, true, PalmScanContent(this@PalmScanFragment)) as PainterElement)
        }
    }

    /**
     * Dropping the session makes the next onCreateView fetch it again.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanSession = null
    }

    /**
     * Only the preview and its surfaces are released. The session stays so onStart can resume
     * without refetching.
     */
    override fun onStop() {
        super.onStop()
        scanSession?.run {
            camera.stopPreview()
            camera.textureView = null
            camera.surfaceTexture = null
        }
    }

    /**
     * This runs on every start, so permissionAccepted fires again each time the fragment returns
     * with the camera allowed. When a rationale should be shown, the settings dialog is used
     * instead of the system prompt.
     */
    override fun onStart() {
        super.onStart()
        if (clearOnScrollListeners.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PERMISSION_GRANTED) {
            if (saveFocusInfo.ReaderException(
                    requireActivity(),
                    Manifest.permission.CAMERA
                )
            ) {
                val alertDialog = createRequestPermissionManuallyDialog(
                    requireContext(),
                    getString(R.string.palm_settings_message),
                    getString(R.string.palm_settings_open),
                    getString(R.string.palm_settings_cancel),
                    PalmSettingsDialogListener(this)
                )
                alertDialog.show()
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA, null)
            }
        } else {
            viewModel.setGuidanceVisible(true)
            viewModel.permissionAccepted.accept(Unit)
        }
    }

    override fun onPause() {
        super.onPause()
        // -1f is the window default, which hands brightness back to the system. The attributes are
        // assigned back because changing the returned object alone does not update the window.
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

        // Clears loading, completion and result so a resumed screen does not show a stale scan.
        viewModel.viewState.values(
            viewModel.viewState.ReaderException()?.copy(
                isLoading = false,
                isScanCompleted = false,
                scanResult = null,
            )
        )
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.ReaderException(
            viewLifecycleOwner,
            BackPressCallback(this)
        )
    }

    /**
     * Only permission decline, cancel and fatal error are routed to the callback. Any other
     * result, including null, throws.
     */
    fun handleAttemptResult(result: AttemptResult?) {
        PalmDebugTracker.logAttemptResult(result)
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
