/*
 * Runs one biometric capture request from start to result on an Android screen. onCreate reads an
 * integer launch mode (1 to 11) and that mode's request from the launching intent, picks the
 * matching use case, checks the request and posts the outcome to the view model. Observers of the
 * view model's results move the flow on: startBiometricFlow asks the view model to prepare a
 * capture, and launchBiometricCapture hands modalities to the use case with a callback that starts
 * the scan through captureLauncher. The launcher's result callback uses captureType and launchMode
 * to parse the returned intent and pass it to the view model for the mode's next step. The
 * lateinit request fields are shared state: onCreate fills only the ones for the current mode, and
 * every later step reads the current mode's field.
 */
package core

import android.content.Context
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Parcelable
import com.sylatix.compass.base.OperationMode
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.BiometricUserVerificationResponse
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.jwt.BioTokenGenerationRequest
import com.sylatix.compass.jwt.BioTokenVerificationRequest
import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest
import com.sylatix.compass.jwt.RegiterUserForBioTokenRequest
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.model.RegisterUserForBioTokenRequestV2
import com.sylatix.compass.kernel.core.model.UpgradeConsumerDeviceDetails
import com.sylatix.compass.kernel.core.util.Command
import com.sylatix.compass.kernel.core.util.RidResponse
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.Tag
import com.sylatix.compass.model.biometrictoken.UserBioTokenRequest
import com.sylatix.compass.model.biometrictoken.VerificationUserBioTokenRequest
import com.sylatix.integration.data.exception.IntegrationScanError
import java.io.Serializable
import java.io.StringReader
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.*
import o.Validation.ValidationFailure
import app.CaptureResultHandler
import app.DeviceSeStateHandler
import app.ErrorResultHandler
import app.ModalityError
import app.Outcome
import app.SignInCallback
import app.StringResultHandler
import app.ValidationResultHandler
import com.sylatix.compass.base.Errors
import androidx.lifecycle.lifecycleScope as activityScope
import androidx.activity.result.ActivityResultLauncher as ScanResultLauncher
import androidx.activity.result.contract.ActivityResultContracts as ResultContracts
import androidx.lifecycle.ViewModelProvider as ViewModelLoader
import com.google.gson.Gson as JsonParser
import com.google.gson.reflect.TypeToken as TypeReference
import o.ViewModelFactory as SingleViewModelFactory
import sdk.UserBioTokenUseCase as BioTokenUseCase

/**
 * Subclasses supply screenName, used as the log tag, and layoutResId, the data-binding layout.
 * Everything else is set up here: the capture launcher, the view model and the mode handling. The
 * companion's functions let the app's observer handlers reach this class's private state and
 * steps.
 */
abstract class BiometricCaptureActivity : PackageSignatureVerifier() {

    /**
     * Set only in mode 10, from the "subjectId" extra. It is passed on with every capture launch
     * and read back through captureOptions.
     */
    private var subjectId: String? = null
    /**
     * Mode 11 only, parsed from a JSON string extra rather than a Parcelable. Reading it in any
     * other mode throws UninitializedPropertyAccessException.
     */
    private lateinit var upgradeConsumerDeviceDetails: UpgradeConsumerDeviceDetails
    /**
     * Assigned in onCreate's second when, by launch mode. The capture callback and the checks cast
     * it to the concrete type for that mode, so each mode depends on the use case this assignment
     * picks.
     */
    internal lateinit var useCase: BiometricUseCase
    /**
     * Mode 3 only. finishWithSuccess also reads it when the command is VerifyCardUser, so that
     * command is valid only after a mode-3 launch.
     */
    private lateinit var captureVerificationRequest: CaptureBiometricVerificationRequest
    /**
     * Mode 10 only. It combines six fields of the intent's request with the OperationMode parsed
     * from the "operationMode" extra.
     */
    private lateinit var registerUserForBioTokenRequest: RegisterUserForBioTokenRequestV2
    /**
     * Mode 2 only. When true, startBiometricFlow calls startIdentificationCapture instead of
     * startCapture.
     */
    private var cacheHashes: Boolean = false
    /**
     * Filled for modes 1 and 2 from the intent, or replaced by the companion's
     * startBiometricCapture before a flow starts. finishWithSuccess reads it for the
     * UserIdentification command.
     */
    private lateinit var registrationCaptureRequest: CaptureBiometricRequest
    internal lateinit var binding: databinding.BiometricLandingActivityBindingImpl
    /**
     * Optional, modes 1 and 2. When present, onDeviceValidated posts it to cardProfileResult
     * instead of starting the flow directly. The registration callback logs it with its account id
     * masked.
     */
    private var cardProfile: CardProfile? = null
    /**
     * Written by startBiometricCapture just before the scan is submitted and read by the result
     * callback. BIO_CAPTURE selects the launch-mode handling; ADD_BIO_CAPTURE selects the add
     * branch.
     */
    private var captureType: Int = 0
    /**
     * Mode 10 only, from a Serializable extra. It is null when that extra is absent, and
     * startBiometricCapture turns null into an empty map.
     */
    private var additionalData: Map<String, String>? = null
    /**
     * Not read from the intent. The companion's update sets it after the view model posts bio
     * data, and the result callback for modes 5, 6 and 8 compares the capture against it.
     */
    private lateinit var bioDataModel: BioDataModel
    private lateinit var userBioTokenRequest: UserBioTokenRequest
    /**
     * Modes 5 and 6 wrap a VerificationUserBioTokenRequest; mode 8 wraps a
     * BioTokenVerificationRequest. Each is paired with bioCrypto, so bioCrypto must be assigned
     * before this is built.
     */
    internal lateinit var captureBioTokenVerificationRequest: CaptureBioTokenVerificationRequest
    /**
     * Mode 9 only. The add branch of the result callback also reads it.
     */
    private lateinit var addBiometricRequest: AddBioDataRequest
    /**
     * Set in onCreate before the per-mode parsing. Modes 5, 6 and 8 build their request with it,
     * and modes 4, 7 and 10 hand it to the view model after capture.
     */
    private lateinit var bioCrypto: PendingResult
    private lateinit var bioTokenJWTRequest: BioTokenGenerationRequest

    /**
     * Built on first access. The BiometricLandingViewModel argument is constructed on every first
     * access, but ViewModelProvider calls the factory only when no view model of this class is
     * stored for the activity yet. When one is stored, the new instance goes unused.
     */
    private val viewModel by lazy {
        ViewModelLoader(
            this,
            SingleViewModelFactory(BiometricLandingViewModel(ServiceLocator.mInstance.dataModule.getProgramConfigurationsSource()))
        ).get(BiometricLandingViewModel::class.java)
    }

    /**
     * -1 marks a missing purpose extra. Until onCreate reads a valid mode, launchMode also holds
     * -1, so programId throws and startBiometricFlow does nothing.
     */
    private val invalidLaunchMode = -1
    private var launchMode: Int = -1

    /** The launch mode, as the bio-token verification observers read it. */
    internal val readCount: Int
        get() = launchMode

    /**
     * Fetched as a property initializer, so the service locator's data module must exist before
     * the activity is constructed. Modes 8 and 10 read the device config entity's maCompassGuid
     * through it after capture.
     */
    private val deviceConfigProvider: DeviceConfigDataSource =
        ServiceLocator.mInstance.dataModule.issuerName()

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as registerForActivityResult requires. This callback is the only place a finished scan is
     * handled.
     */
    private val captureLauncher: ScanResultLauncher<Intent> = registerForActivityResult(
        ResultContracts.StartActivityForResult()
    ) { result ->
        val captureType = this.captureType
        val data = result.data
        // A missing data intent takes the error branch.
        val scanError = data?.getParcelableExtra<IntegrationScanError>("INTENT_RESULT_ERROR")
        // This check only picks the log line. Which branch runs next depends on resultCode alone,
        // so an OK result that carries a scan error still goes on to parsing.
        if (data != null && scanError == null) {
            IGenericClient.info(logTag(), "TS bio capture success")
        } else {
            IGenericClient.info(logTag(), "TS bio capture error")
            IGenericClient.debug(
                logTag(),
                "Error msg: ${scanError?.message}, Error code : ${scanError?.code} attempts: ${scanError?.attempts}"
            )
        }
        // Only RESULT_OK goes on to parsing. A cancel shows error 501 with the canceled message
        // and returns. Any other code returns without output.
        if (result.resultCode == RESULT_OK) {
            try {
                // Opens and at once releases the default camera. Any exception is only logged, so
                // parsing still runs.
                @Suppress("DEPRECATION")
                Camera.open().release()
            } catch (e: Exception) {
                IGenericClient.error(
                    "BaseActivity",
                    "Exception while releasing camera: $e"
                )
            }
            logStep("TrustStamp", "Biometric capture complete")
        } else if (result.resultCode == RESULT_CANCELED) {
            logStep("TrustStamp", "Biometric capture canceled")
            val message = getString(com.sylatix.compass.base.R.string.biometric_capture_canceled)
            showError(ValidationFailure(ValidationResult(501, message).toErrorDetails(this)))
            return@registerForActivityResult
        } else {
            return@registerForActivityResult
        }

        // The add branch handles a re-capture against existing verification hashes. Every other
        // capture falls through to the launch-mode switch below.
        if (captureType == ADD_BIO_CAPTURE) {
            val addBioDataRequest = addBiometricRequest
            val verifyUseCase = UseCaseProvider.instance.verifyUseCase
            val addBiometricsUseCase = useCase as AddBiometricsUseCase
            // validateIntent's status goes to the view model first. parseIntent then returns the
            // captured bio data, or null when nothing usable came back.
            viewModel.updateStatus(addBiometricsUseCase.iidRepository.validateIntent(data!!))
            val capturedBioData = addBiometricsUseCase.iidRepository.parseIntent(data)
            // The request's stored hashes and rId become the reference model. The !! requires
            // verificationHashes to be non-null, which holds on the startAddBiometricsCapture path
            // that startBiometricFlow takes only for non-empty hashes.
            val requestBioData = BioDataModelMapper.toBioDataModel(
                addBioDataRequest.verificationHashes!!,
                addBioDataRequest.rId
            )

            if (capturedBioData != null) {
                // The comparison and add run in the view model's scope. The return keeps the
                // fallback below from also running.
                viewModel.coroutineScope.launch {
                    viewModel.addBiometrics(
                        verifyUseCase,
                        capturedBioData,
                        requestBioData,
                        addBiometricsUseCase,
                        addBioDataRequest,
                    )
                }
                return@registerForActivityResult
            }
            // Reached only when parsing failed. Code 100 is logged for the request and posted to
            // captureResult, whose observer shows it as an error because it is non-zero.
            val validationResult = ValidationResult(100)
            addBiometricsUseCase.logSuccess(
                addBioDataRequest,
                capturedBioData,
                validationResult,
                true
            )
            viewModel.captureResult.update(validationResult)
        } else if (captureType == BIO_CAPTURE) {
            IGenericClient.info(logTag(), "Biometric capture complete")
            // Each branch needs the current mode's lateinit request; a mode whose field onCreate
            // did not fill would throw here.
            when (launchMode) {
                CAPTURE_BIOMETRIC_MODE_REGISTRATION, CAPTURE_BIOMETRIC_MODE_IDENTIFICATION -> {
                    val request = registrationCaptureRequest
                    val profile = cardProfile
                    val registrationUseCase = useCase
                    val mode = launchMode
                    // Requires modalitiesEvent to hold a value. Capture in these modes is launched
                    // from that event's observer, so one has been posted by now.
                    val modalities = viewModel.modalitiesEvent.currentValue()!!
                    IGenericClient.info(
                        "BiometricLandingViewModel",
                        "RegistrationOrIdentification $request"
                    )
                    // The account id is masked before logging. With no profile the result is null;
                    // with a profile, maskPasscode must return non-null or the !! throws.
                    val maskedCardProfile = profile?.copy(cpAccountId = maskPasscode(profile.cpAccountId)!!)
                    IGenericClient.info(
                        "BiometricLandingViewModel",
                        "CardProfile $maskedCardProfile"
                    )
                    // The !! requires a data intent whenever the result is RESULT_OK. The same
                    // holds in every branch below that dereferences data.
                    viewModel.updateStatus(registrationUseCase.iidRepository.validateIntent(data!!))
                    val setRequest = registrationUseCase.iidRepository.parseIntent(data)

                    setRequest?.let {
                        IGenericClient.verbose(
                            "BiometricLandingViewModel",
                            it.getString()
                        )
                    }

                    // On a parsed capture, registration completes in the view model's scope and
                    // the callback returns. Otherwise code 100 is saved as the transaction's error
                    // and shown.
                    if (setRequest != null) {
                        viewModel.coroutineScope.launch {
                            viewModel.completeRegistration(
                                registrationUseCase,
                                setRequest,
                                request,
                                modalities,
                                profile,
                                mode,
                            )
                        }
                        return@registerForActivityResult
                    }
                    val validationResult = ValidationResult(100)
                    // The program id and reliant app guid identify the failed transaction. The
                    // card profile is saved with it even when null.
                    viewModel.saveTransaction(
                        mode,
                        registrationUseCase,
                        Pair(request.programId, request.reliantAppGuid),
                        validationError = validationResult,
                        cardProfile = profile
                    )
                    viewModel.captureResult.update(validationResult)
                }
                CAPTURE_BIOMETRIC_MODE_VERIFICATION -> {
                    // useCase is a mutable property, so Kotlin cannot smart-cast it after the is
                    // check. Each branch casts again. When the type does not match, the branch
                    // does nothing.
                    if (useCase is BiometricVerificationUseCase) {
                        val request = captureVerificationRequest
                        val features = useCase as BiometricVerificationUseCase
                        viewModel.coroutineScope.launch {
                            // Unlike its neighbours, this mode passes the raw intent to the view
                            // model without validateIntent or parseIntent here.
                            viewModel.verifyUser(features, request, data!!)
                        }
                    }
                }
                CAPTURE_BIOMETRIC_MODE_USER_BIO_TOKEN -> {
                    if (useCase is BioTokenUseCase) {
                        // Token generation runs on the Default dispatcher in the activity's
                        // lifecycle scope, which is cancelled when the activity is destroyed. The
                        // other branches launch in the view model's scope.
                        activityScope.launch(Dispatchers.Default) {
                            viewModel.generateBioToken(
                                useCase as BioTokenUseCase,
                                userBioTokenRequest,
                                bioCrypto,
                                data
                            )
                        }
                    }
                }
                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_VERIFICATION -> {
                    if (useCase is BiometricVerificationUseCase) {
                        val request = bioDataModel
                        val features = useCase as BiometricVerificationUseCase

                        // Mode 5 compares the capture with the bioDataModel posted earlier. A
                        // failed parse shows code 100 without reporting it, unlike mode 6.
                        viewModel.updateStatus(features.iidRepository.validateIntent(data!!))
                        val setRequest = features.iidRepository.parseIntent(data)
                        setRequest?.let {
                            IGenericClient.verbose("BiometricLandingViewModel", it.getString())
                        }

                        IGenericClient.verbose("BiometricLandingViewModel", request.getString())

                        if (setRequest != null) {
                            viewModel.coroutineScope.launch {
                                viewModel.verifyBioToken(
                                    features,
                                    setRequest,
                                    request
                                )
                            }
                            return@registerForActivityResult
                        }
                        viewModel.captureResult.update(ValidationResult(100))
                    }
                }
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION -> {
                    if (useCase is BiotokenVerifier) {
                        val request = bioDataModel
                        val features = useCase as BiotokenVerifier
                        // The wrapped request is logged and reported. bioDataModel is the
                        // reference that the capture is verified against.
                        val requestList = captureBioTokenVerificationRequest

                        IGenericClient.info(
                            "BiometricLandingViewModel",
                            "VerifyBioToken : ${requestList.request}"
                        )
                        viewModel.updateStatus(features.iidRepository.validateIntent(data!!))
                        val setRequest = features.iidRepository.parseIntent(data)
                        setRequest?.let {
                            IGenericClient.debug("BiometricLandingViewModel", it.getString())
                        }

                        IGenericClient.debug("BiometricLandingViewModel", request.getString())

                        // A parsed capture is verified in the view model's scope. A failed parse
                        // reports code 100 under VERIFICATION_BIO_TOKEN, then shows it.
                        if (setRequest != null) {
                            viewModel.coroutineScope.launch {
                                viewModel.verifyInAppBioToken(
                                    setRequest,
                                    request,
                                    features,
                                    requestList,
                                )
                            }
                            return@registerForActivityResult
                        }
                        val validationResult = ValidationResult(100)
                        features.reportVerification(
                            requestList,
                            transaction = TransactionType.VERIFICATION_BIO_TOKEN,
                            validationResult = validationResult,
                        )
                        viewModel.captureResult.update(validationResult)
                    }
                }
                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_GENERATION -> {
                    if (useCase is BioTokenUseCase) {
                        // Same shape as mode 4, but with the JWT request and generateBioTokenJwt.
                        activityScope.launch(Dispatchers.Default) {
                            viewModel.generateBioTokenJwt(
                                useCase as BioTokenUseCase,
                                bioTokenJWTRequest,
                                bioCrypto,
                                data
                            )
                        }
                    }
                }
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION_JWT -> {
                    if (useCase is BiotokenVerifier) {
                        val request = bioDataModel
                        val features = useCase as BiotokenVerifier
                        val requestList = captureBioTokenVerificationRequest
                        // Read before parsing. A missing device config entity, or a null
                        // maCompassGuid, throws here before the capture is used.
                        val maCompassGuid = deviceConfigProvider.deviceConfigDao.getEntity()?.maCompassGuid!!

                        IGenericClient.info(
                            "BiometricLandingViewModel",
                            "VerifyBioTokenJWT: ${requestList.request}"
                        )
                        viewModel.updateStatus(features.iidRepository.validateIntent(data!!))
                        val setRequest = features.iidRepository.parseIntent(data)
                        setRequest?.let {
                            IGenericClient.debug("BiometricLandingViewModel", it.getString())
                        }

                        IGenericClient.debug("BiometricLandingViewModel", request.getString())

                        if (setRequest != null) {
                            viewModel.coroutineScope.launch {
                                viewModel.verifyBioTokenJwt(
                                    setRequest,
                                    request,
                                    features,
                                    requestList,
                                    maCompassGuid,
                                )
                            }
                            return@registerForActivityResult
                        }
                        // For this JWT mode the failure is shown first and reported afterwards
                        // under VERIFICATION_BIO_TOKEN_JWT.
                        val validationResult = ValidationResult(100)
                        viewModel.captureResult.update(validationResult)
                        features.reportVerification(
                            requestList,
                            transaction = TransactionType.VERIFICATION_BIO_TOKEN_JWT,
                            validationResult = validationResult,
                        )
                    }
                }
                CAPTURE_BIOMETRIC_MODE_ADD -> {
                    // A null data intent does nothing here. Otherwise the raw intent goes to
                    // addBiometricData, with no validateIntent or parseIntent in this class.
                    if (data != null) {
                        val request = addBiometricRequest
                        val addBiometricsUseCase = useCase as AddBiometricsUseCase
                        viewModel.coroutineScope.launch {
                            viewModel.addBiometricData(addBiometricsUseCase, request, data)
                        }
                    }
                }
                CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN -> {
                    val registerUserRequest = registerUserForBioTokenRequest
                    val registrationUseCase = useCase as UserRegistrationBioTokenUseCase
                    // Requires modalitiesEvent to hold a value. bioCrypto and maCompassGuid are
                    // taken before the launch so that the coroutine receives fixed values.
                    val requestList = viewModel.modalitiesEvent.currentValue()!!
                    val bioCrypto = bioCrypto
                    val maCompassGuid = deviceConfigProvider.deviceConfigDao.getEntity()?.maCompassGuid!!

                    viewModel.updateStatus(registrationUseCase.iidRepository.validateIntent(data!!))
                    val setRequest = registrationUseCase.iidRepository.parseIntent(data)
                    setRequest?.let {
                        IGenericClient.debug("BiometricLandingViewModel", it.getString())
                    }

                    var rId = ""
                    if (setRequest != null) {
                        viewModel.coroutineScope.launch {
                            viewModel.registerBioToken(
                                setRequest,
                                registrationUseCase,
                                registerUserRequest,
                                requestList,
                                bioCrypto,
                                maCompassGuid
                            )
                        }
                        return@registerForActivityResult
                    }
                    // Reached only when parseIntent returned null, so setRequest passes null to
                    // reportResult. The !! requires the request to carry a reliantAppGuid.
                    val validationResult = ValidationResult(100)
                    viewModel.captureResult.update(validationResult)
                    registrationUseCase.reportResult(
                        registerUserRequest.programId,
                        registerUserRequest.reliantAppGuid!!,
                        setRequest,
                        validationResult,
                        TransactionType.BIO_TOKEN,
                        null
                    )
                }
                UPGRADE_CONSUMER_DEVICE_DETAILS -> {
                    // The upgrade mode posts the capture rather than finishing. Its observer
                    // receives a copy of the request whose reCapturedBioDataModel is the parsed
                    // capture.
                    val upgradeUseCase = useCase as UpgradeConsumerDeviceBiometricUseCase
                    val requestList = upgradeConsumerDeviceDetails

                    viewModel.updateStatus(upgradeUseCase.iidRepository.validateIntent(data!!))
                    val setRequest = upgradeUseCase.iidRepository.parseIntent(data)

                    setRequest?.let {
                        IGenericClient.debug("BiometricLandingViewModel", it.getString())
                    }

                    if (setRequest != null) {
                        viewModel.upgradedDeviceDetails.update(requestList.copy(reCapturedBioDataModel = setRequest))
                    } else {
                        // A failed parse posts status 500 with a message instead of a
                        // captureResult error.
                        viewModel.updateStatus(ValidationResult(500, "Bio Capture Failed"))
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * The intent extra key holding the launch mode, one of the values 1 to 11 below.
         */
        private const val BIOMETRIC_CAPTURE_PURPOSE: String = "biometricCapturePurpose"
        private const val CAPTURE_BIOMETRIC_MODE_REGISTRATION: Int = 1
        private const val CAPTURE_BIOMETRIC_MODE_IDENTIFICATION: Int = 2
        private const val CAPTURE_BIOMETRIC_MODE_VERIFICATION: Int = 3
        private const val CAPTURE_BIOMETRIC_MODE_USER_BIO_TOKEN: Int = 4
        private const val CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_VERIFICATION: Int = 5
        private const val CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION: Int = 6
        private const val CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_GENERATION: Int = 7
        private const val CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION_JWT: Int = 8
        private const val CAPTURE_BIOMETRIC_MODE_ADD: Int = 9
        private const val CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN: Int = 10
        private const val UPGRADE_CONSUMER_DEVICE_DETAILS: Int = 11

        // Capture types handed to the use case when a capture starts
        private const val BIO_CAPTURE: Int = 6000
        /**
         * Recorded into captureType by startBiometricCapture and read back by the result callback.
         * 6000 selects the mode switch and 6001 the add branch.
         */
        private const val ADD_BIO_CAPTURE: Int = 6001

        /** The screen's view model, whose registration states collectRegistrationStates shows. */
        internal fun presenter(screen: BiometricCaptureActivity): BiometricLandingViewModel = screen.viewModel

        // The registration's steps, as its observers (app.ValidationResultHandler, DeviceSeStateHandler,
        // CaptureResultHandler, StringResultHandler, SignInCallback) call them.

        /** The registration request (modes 1 and 2); null before onCreate read it. */
        fun getRegistrationCaptureRequest(screen: BiometricCaptureActivity): CaptureBiometricRequest? =
            if (screen::registrationCaptureRequest.isInitialized) screen.registrationCaptureRequest else null

        /**
         * Null until onCreate has set the content view.
         */
        fun getBinding(screen: BiometricCaptureActivity): databinding.BiometricLandingActivityBindingImpl? =
            if (screen::binding.isInitialized) screen.binding else null

        /** The command that a string result is returned under: the launch mode. */
        fun getResultExtra(screen: BiometricCaptureActivity): Int = screen.launchMode

        /**
         * Forwards to IGenericClient.debug. log below uses this same path.
         */
        fun logMessage(tag: String, message: String) = IGenericClient.debug(tag, message)

        /** The request passed its checks: a registration first checks the device's secure element, other modes capture. */
        fun proceedToCapture(screen: BiometricCaptureActivity) {
            if (screen.launchMode == CAPTURE_BIOMETRIC_MODE_REGISTRATION) {
                screen.viewModel.checkDeviceSe(ServiceLocator.mInstance.activation.provisioningRepository)
            } else {
                screen.startBiometricFlow()
            }
        }

        /** The secure element is usable: a registration for a card captures for its profile, any other captures. */
        fun onDeviceValidated(screen: BiometricCaptureActivity) {
            val profile = screen.cardProfile
            // A registration with a card profile hands it to cardProfileResult, whose observer,
            // CaptureResultHandler, continues the capture. Without a profile the flow starts
            // directly.
            if (profile != null) screen.viewModel.cardProfileResult.update(Outcome.Success(profile)) else screen.startBiometricFlow()
        }

        /** A secure element that is not provisioned refuses the registration (851) before any capture. */
        fun onProvisioningRequired(screen: BiometricCaptureActivity) =
            SignInCallback(screen).onError(ValidationResult(Errors.ERROR_CODE_SAM_NOT_PERSONALIZED, "Device secure element is not provisioned"))

        /** A missing microSD secure element refuses the registration (901) before any capture. */
        fun onLgmMissing(screen: BiometricCaptureActivity) =
            SignInCallback(screen).onError(ValidationResult(Errors.ERROR_CODE_SAM_MISSING, "Secure element microSD is missing"))

        /**
         * Overwrites the request and profile that modes 1 and 2 read, then starts the flow. The
         * result callback and finishWithSuccess later use these values rather than the intent's.
         */
        fun startBiometricCapture(screen: BiometricCaptureActivity, request: CaptureBiometricRequest, profile: CardProfile) {
            screen.registrationCaptureRequest = request
            screen.cardProfile = profile
            screen.startBiometricFlow()
        }

        /**
         * The string is returned under command, which finishWithSuccess uses to choose the
         * unified_data wrapper.
         */
        fun handleStringResult(screen: BiometricCaptureActivity, result: Outcome.Success<String>, command: Int) =
            screen.finishWithSuccess(result.data, command)

        // The bio-token verification's steps, as its observers (o.BioTokenVerification*Lambda) call them.

        fun log(tag: String, message: String) = logMessage(tag, message)

        /** Finishes with [data]; the observers pass null as the third argument, which no line reads. */
        fun onResult(screen: BiometricCaptureActivity, data: Any?, @Suppress("UNUSED_PARAMETER") none: Nothing?) =
            screen.finishWithSuccess(data)

        /** Finishes with [data] returned under [command]. */
        fun verify(screen: BiometricCaptureActivity, data: String, command: Int) = screen.finishWithSuccess(data, command)

        /**
         * Forwards to launchBiometricCapture, which returns at once because the capture runs in a
         * coroutine.
         */
        fun start(
            screen: BiometricCaptureActivity,
            captureType: Int,
            modalities: ArrayList<Pair<Int, IIDModalityType>>,
            subjectId: String?,
            additionalData: Map<String, String>?,
        ) = screen.launchBiometricCapture(captureType, modalities, subjectId, additionalData)

        /**
         * Non-null only in mode 10, when the intent carried "subjectId".
         */
        fun captureOptions(screen: BiometricCaptureActivity): String? = screen.subjectId

        /**
         * Non-null only in mode 10, when the intent carried "additionalData".
         */
        fun captureCallback(screen: BiometricCaptureActivity): Map<String, String>? = screen.additionalData

        /** The bio data that modes 5, 6 and 8 compare the capture with. */
        fun update(screen: BiometricCaptureActivity, model: BioDataModel) {
            screen.bioDataModel = model
        }

        /**
         * Re-runs the mode's capture start. It needs the mode's request fields that onCreate
         * filled.
         */
        fun proceed(screen: BiometricCaptureActivity) = screen.startBiometricFlow()
    }

    abstract val screenName: String

    /**
     * Every log line of this screen is tagged with the subclass's screenName.
     */
    fun logTag(): String = screenName

    abstract val layoutResId: Int

    /**
     * Read once, in onCreate, to inflate the data-binding layout.
     */
    protected fun getLayoutId(): Int = layoutResId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logStep(logTag(), "bio activity created")
        // Set before anything can fail, so finishing for any reason other than finishWithSuccess
        // reports RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED)

        binding = androidx.databinding.DataBindingUtil.setContentView(this, getLayoutId())
        // Must come before the per-mode parsing, because modes 5, 6 and 8 pass bioCrypto into
        // their request.
        bioCrypto = AppComponent.instance.await
        // Touches outside the window do not finish the screen, so a capture cannot end without a
        // result or error.
        setFinishOnTouchOutside(false)

        // A missing extra gives -1. For example, an intent without "biometricCapturePurpose" takes
        // the first branch and shows error 102.
        launchMode = intent.getIntExtra(BIOMETRIC_CAPTURE_PURPOSE, invalidLaunchMode)
        // Either error is shown and none of the parsing, use-case or check steps run. The
        // observers below are still registered.
        if (launchMode == invalidLaunchMode) {
            showError(
                ValidationFailure(
                    ValidationResult(
                        102,
                        "Launch mode must be present with intent"
                    ).toErrorDetails(this)
                )
            )
        } else if (!intent.hasExtra("user_biometric_request")) {
            showError(
                ValidationFailure(
                    ValidationResult(
                        102,
                        "Extra must be present with intent"
                    ).toErrorDetails(this)
                )
            )
        } else {
            // Each mode casts the "user_biometric_request" extra to its own request class. An
            // extra of another class, or a missing one, throws at the cast.
            when (launchMode) {
                CAPTURE_BIOMETRIC_MODE_REGISTRATION, CAPTURE_BIOMETRIC_MODE_IDENTIFICATION -> {
                    registrationCaptureRequest =
                        intent.getParcelableExtra<Parcelable>("user_biometric_request") as CaptureBiometricRequest
                    IGenericClient.debug(
                        logTag(),
                        "retrieveValidateRequest registrationCaptureRequest modalities: ${registrationCaptureRequest.modality}"
                    )
                    // Optional; null when the caller sent no card profile.
                    cardProfile = intent.getParcelableExtra("card_profile")
                }
                CAPTURE_BIOMETRIC_MODE_VERIFICATION -> {
                    captureVerificationRequest =
                        intent.getParcelableExtra<Parcelable>("user_biometric_request") as CaptureBiometricVerificationRequest
                }
                CAPTURE_BIOMETRIC_MODE_USER_BIO_TOKEN -> {
                    userBioTokenRequest =
                        intent.getParcelableExtra<Parcelable>("user_biometric_request") as UserBioTokenRequest
                }
                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_VERIFICATION,
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION -> {
                    captureBioTokenVerificationRequest = CaptureBioTokenVerificationRequest(
                        intent.getParcelableExtra<Parcelable>("user_biometric_request") as VerificationUserBioTokenRequest,
                        bioCrypto
                    )
                }
                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_GENERATION -> {
                    bioTokenJWTRequest =
                        intent.getParcelableExtra<Parcelable>("user_biometric_request") as BioTokenGenerationRequest
                }
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION_JWT -> {
                    captureBioTokenVerificationRequest = CaptureBioTokenVerificationRequest(
                        intent.getParcelableExtra<Parcelable>("user_biometric_request") as BioTokenVerificationRequest,
                        bioCrypto
                    )
                }
                CAPTURE_BIOMETRIC_MODE_ADD -> {
                    addBiometricRequest =
                        intent.getParcelableExtra<Parcelable>("user_biometric_request") as AddBioDataRequest
                }
                CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN -> {
                    val clientVersionCode = intent.getStringExtra("client_version_code")
                    val registerUserRequest: RegisterUserForBioTokenRequest
                    // A numeric code of 18 or more reads the newer request class. A code of "17",
                    // or no code, reads RegiterUserForBioTokenRequest and copies its fields
                    // across. A non-numeric code throws NumberFormatException.
                    if (clientVersionCode != null && Integer.parseInt(clientVersionCode) >= 18) {
                        registerUserRequest =
                            intent.getParcelableExtra<Parcelable>("user_biometric_request") as RegisterUserForBioTokenRequest
                    } else {
                        IGenericClient.warn(logTag(), "Deprecated RegiterUserForBioTokenRequest data class used")
                        val regiterUserForBioTokenRequest =
                            intent.getParcelableExtra<Parcelable>("user_biometric_request") as RegiterUserForBioTokenRequest
                        registerUserRequest = RegisterUserForBioTokenRequest(
                            regiterUserForBioTokenRequest.reliantAppGuid,
                            regiterUserForBioTokenRequest.programId,
                            regiterUserForBioTokenRequest.biometricConsentId,
                            regiterUserForBioTokenRequest.modality,
                            regiterUserForBioTokenRequest.encrypt,
                            regiterUserForBioTokenRequest.forcedModalityFlag,
                            regiterUserForBioTokenRequest.regWhenDeviceOnline,
                        )
                    }
                    // The extra must be present, or the String cast throws. It must also name an
                    // OperationMode constant, or valueOf throws IllegalArgumentException. "FULL"
                    // gives OperationMode.FULL, which the connectivity check in the third when
                    // tests.
                    val operationModeString = intent.getStringExtra("operationMode") as String
                    val operationMode = OperationMode.valueOf(operationModeString)
                    registerUserForBioTokenRequest = RegisterUserForBioTokenRequestV2(
                        registerUserRequest.reliantAppGuid,
                        registerUserRequest.programId,
                        registerUserRequest.biometricConsentId,
                        registerUserRequest.modality,
                        registerUserRequest.encrypt,
                        registerUserRequest.forcedModalityFlag,
                        operationMode
                    )
                    subjectId = intent.getStringExtra("subjectId")
                    // A missing extra gives null, which the nullable cast keeps. The unchecked
                    // cast only verifies at run time that the value is a Map, not its key or value
                    // types.
                    @Suppress("UNCHECKED_CAST")
                    additionalData = intent.getSerializableExtra("additionalData")
                            as MutableMap<String, String>? // converting to Map<String,String>
                }
                UPGRADE_CONSUMER_DEVICE_DETAILS -> {
                    // The cast throws when the extra is missing. Gson parses the string into
                    // UpgradeConsumerDeviceDetails through the type token.
                    val upgradeConsumerDeviceDetailsJson = intent.getStringExtra("user_biometric_request") as String
                    val type: Type =
                        object : TypeReference<UpgradeConsumerDeviceDetails>() {}.type
                    upgradeConsumerDeviceDetails = JsonParser().fromJson(
                        StringReader(upgradeConsumerDeviceDetailsJson),
                        TypeReference.get(type)
                    ) as UpgradeConsumerDeviceDetails
                }
                else -> viewModel.updateStatus(ValidationResult(200))
            }
            // Second pass: pick the use case that the later steps cast to each mode's type. Modes
            // 3 and 5 share one use case, as do 4 and 7, and 6 and 8.
            logStep(logTag(), "pre validation complete")
            when (launchMode) {
                CAPTURE_BIOMETRIC_MODE_REGISTRATION -> useCase =
                    UseCaseProvider.instance.registrationUseCase
                CAPTURE_BIOMETRIC_MODE_IDENTIFICATION -> {
                    with(UseCaseProvider.instance.identificationUseCase) {
                        // toBoolean gives true only for the text "true", case ignored. A missing
                        // extra or any other text gives false.
                        cacheHashes = intent.getStringExtra("cache_hashes").toBoolean()
                        // The qualified assignment writes the activity's own field, which
                        // startBiometricFlow reads.
                        this@BiometricCaptureActivity.cacheHashes = cacheHashes
                        useCase = this
                    }
                }
                CAPTURE_BIOMETRIC_MODE_VERIFICATION,
                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_VERIFICATION -> useCase = UseCaseProvider.instance.verifyUseCase
                CAPTURE_BIOMETRIC_MODE_USER_BIO_TOKEN,
                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_GENERATION -> useCase = UseCaseProvider.instance.bioTokenUseCase
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION,
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION_JWT -> useCase =
                    UseCaseProvider.instance.bioTokenVerificationUseCase
                CAPTURE_BIOMETRIC_MODE_ADD -> useCase = UseCaseProvider.instance.addBiometricsUseCase
                CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN -> useCase =
                    UseCaseProvider.instance.userRegistrationBioTokenUseCase
                UPGRADE_CONSUMER_DEVICE_DETAILS -> useCase = UseCaseProvider.instance.upgradeConsumerDeviceUseCase
                else -> viewModel.updateStatus(ValidationResult(200))
            }
            logStep(logTag(), "use case validation started")

            // Third pass: check the request. Most modes post the outcome to validationResult;
            // modes 5, 6 and 8 post to bioTokenValidationResult. Mode 11 has no check and starts
            // capture directly.
            when (launchMode) {
                CAPTURE_BIOMETRIC_MODE_REGISTRATION, CAPTURE_BIOMETRIC_MODE_IDENTIFICATION -> {
                    val requestedModalities = registrationCaptureRequest.modality
                    IGenericClient.info(
                        logTag(),
                        "Modalities received from RA: ${requestedModalities?.toString()}"
                    )

                    val request = registrationCaptureRequest
                    val captureUseCase = useCase
                    val mode = launchMode
                    // The use case checks the request for this mode. A non-zero code saves a
                    // failed transaction keyed by program id and reliant app guid before the
                    // outcome is posted.
                    val validationResult = captureUseCase.validateRequest(request, mode)

                    if (validationResult.code != 0) {
                        viewModel.saveTransaction(
                            mode,
                            captureUseCase,
                            Pair(request.programId, request.reliantAppGuid),
                            validationError = validationResult,
                        )
                    }
                    viewModel.validationResult.update(validationResult)
                }
                CAPTURE_BIOMETRIC_MODE_VERIFICATION -> {
                    val request = captureVerificationRequest
                    val verifyUseCase = useCase as BiometricVerificationUseCase
                    // A null configuration, meaning the program is unknown, is passed to the rules
                    // as null. The first rule then receives a null program id.
                    val setRequest = verifyUseCase.programConfigurationRepository.getProgramConfiguration(request.programId)

                    val validator: OptionalPendingResultImpl = RegistrationMethods()
                    validator.rules.add(LifecycleCallback(setRequest?.programId))
                    // Only the first RID is checked. An empty list passes null to the rule.
                    validator.rules.add(RidRule(request.listOfRIDs.firstOrNull()))
                    validator.rules.add(ProgramConfigurationRule(setRequest))
                    // validate combines the added rules into one ValidationResult. Here and below,
                    // code 0 counts as passed and any other code is logged or reported before it
                    // is posted.
                    val validationResult = validator.validate()

                    if (validationResult.code != 0) {
                        verifyUseCase.emitEventLogs(
                            request, rId = "", verificationError = validationResult
                        )
                    }
                    viewModel.validationResult.update(validationResult)
                }

                CAPTURE_BIOMETRIC_MODE_USER_BIO_TOKEN -> {
                    val request = userBioTokenRequest
                    val bioTokenUseCase = useCase as BioTokenUseCase
                    val mode = launchMode
                    // Mode 4 passes false and the request's tag. Mode 7 below calls the same check
                    // with only four arguments.
                    val errorCode = bioTokenUseCase.collectValidation(
                        request.reliantAppGUID,
                        request.programGUID,
                        request.bioConsentId,
                        mode,
                        false,
                        request.tag
                    )

                    if (errorCode.code != 0) {
                        bioTokenUseCase.logKpi(
                            request.programGUID,
                            request.reliantAppGUID,
                            transaction = TransactionType.DELEGATED_AUTHORITY,
                            validationResult = errorCode
                        )
                    }
                    viewModel.validationResult.update(errorCode)
                }

                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_VERIFICATION -> {
                    val requestList = captureBioTokenVerificationRequest
                    val verifyUseCase = useCase as BiometricVerificationUseCase

                    val request = requestList.request
                    // Only a VerificationUserBioTokenRequest is checked; any other request passes
                    // with code 0. Failures in this mode are posted but not reported.
                    val validationResult = if (request is VerificationUserBioTokenRequest) {
                        val programGUID = request.programGUID
                        val bioToken = request.bioToken
                        val validator: OptionalPendingResultImpl = RegistrationMethods()
                        validator.rules.add(LifecycleCallback(programGUID))
                        validator.rules.add(BioTokenRule(bioToken))
                        // The program must be known as a bio-token program. That boolean becomes a
                        // rule like the others.
                        val hasProgram = verifyUseCase.programConfigurationRepository.isBioTokenProgram(programGUID)
                        validator.rules.add(ProgramAvailableRule(hasProgram))
                        validator.validate()
                    } else {
                        ValidationResult(0)
                    }
                    viewModel.bioTokenValidationResult.update(validationResult)
                }
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION,
                CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION_JWT -> {
                    val requestList = captureBioTokenVerificationRequest
                    val verificationUseCase = useCase as BiotokenVerifier

                    // The checks depend on the wrapped request's class. The in-app request is
                    // checked against its program configuration; the JWT request is checked
                    // against bio-token program availability. Any other class passes with code 0.
                    val validationResult = when (val request = requestList.request) {
                        is VerificationUserBioTokenRequest -> {
                            val validator: OptionalPendingResultImpl = RegistrationMethods()
                            validator.rules.add(LifecycleCallback(request.programGUID))
                            validator.rules.add(BioTokenRule(request.bioToken))
                            val programConfiguration =
                                verificationUseCase.programConfigurationRepository.getProgramConfiguration(request.programGUID)
                            validator.rules.add(ProgramConfigurationRule(programConfiguration))
                            // A DA tag adds the delegated-authority and reliant-app rules, so a DA
                            // request is checked by five rules and any other by three.
                            if (request.tag == Tag.DA) {
                                validator.rules.add(DelegatedAuthorityRule(programConfiguration))
                                val reliantAppRegistered =
                                    verificationUseCase.programConfigurationRepository.isDelegationAllowed(
                                        request.reliantAppGUID,
                                        request.programGUID
                                    )
                                validator.rules.add(ReliantAppRule(reliantAppRegistered))
                            }
                            val errorCode = validator.validate()
                            if (errorCode.code != 0) {
                                verificationUseCase.reportVerification(
                                    requestList,
                                    transaction = TransactionType.VERIFICATION_BIO_TOKEN,
                                    validationResult = errorCode,
                                )
                            }
                            errorCode
                        }
                        is BioTokenVerificationRequest -> {
                            // The JWT request's failures are reported under
                            // VERIFICATION_BIO_TOKEN_JWT instead of VERIFICATION_BIO_TOKEN.
                            val validator: OptionalPendingResultImpl = RegistrationMethods()
                            validator.rules.add(LifecycleCallback(request.programGUID))
                            validator.rules.add(BioTokenRule(request.bioToken))
                            val hasProgram =
                                verificationUseCase.programConfigurationRepository.isBioTokenProgram(request.programGUID)
                            validator.rules.add(ProgramAvailableRule(hasProgram))
                            val errorCode = validator.validate()
                            if (errorCode.code != 0) {
                                verificationUseCase.reportVerification(
                                    requestList,
                                    transaction = TransactionType.VERIFICATION_BIO_TOKEN_JWT,
                                    validationResult = errorCode,
                                )
                            }
                            errorCode
                        }
                        else -> {
                            ValidationResult(0)
                        }
                    }
                    viewModel.bioTokenValidationResult.update(validationResult)
                }
                CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_GENERATION -> {
                    val request = bioTokenJWTRequest
                    val bioTokenUseCase = useCase as BioTokenUseCase
                    val mode = launchMode

                    // Mode 7's failures are logged under GENERATION_BIO_TOKEN_JWT, while mode 4's
                    // go under DELEGATED_AUTHORITY.
                    val errorCode = bioTokenUseCase.collectValidation(
                        request.reliantAppGUID,
                        request.programGUID,
                        request.consentId,
                        mode
                    )

                    if (errorCode.code != 0) {
                        bioTokenUseCase.logKpi(
                            request.programGUID,
                            request.reliantAppGUID,
                            transaction = TransactionType.GENERATION_BIO_TOKEN_JWT,
                            validationResult = errorCode
                        )
                    }
                    viewModel.validationResult.update(errorCode)
                }
                CAPTURE_BIOMETRIC_MODE_ADD -> {
                    val request = addBiometricRequest
                    val addBiometricsUseCase = useCase as AddBiometricsUseCase
                    val setRequest =
                        addBiometricsUseCase.programConfigurationRepository.getProgramConfiguration(request.programId)

                    val validator: OptionalPendingResultImpl = RegistrationMethods()
                    validator.rules.add(LifecycleCallback(setRequest?.programId))
                    validator.rules.add(ProgramConfigurationRule(setRequest))
                    // The rId is checked only when the add carries verification hashes. The same
                    // condition later chooses startAddBiometricsCapture.
                    if (!request.verificationHashes.isNullOrEmpty()) {
                        validator.rules.add(RidRule(request.rId))
                    }
                    val validationResult = validator.validate()

                    // A failed check goes to logSuccess with the result passed as hasNoMatch.
                    if (validationResult.code != 0) {
                        addBiometricsUseCase.logSuccess(
                            request, hasNoMatch = validationResult
                        )
                    }
                    viewModel.validationResult.update(validationResult)
                }
                CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN -> {
                    val registerUserRequest = registerUserForBioTokenRequest
                    val registrationUseCase = useCase as UserRegistrationBioTokenUseCase
                    // Must be set before validationResult is posted, because the steps that follow
                    // go through the view model.
                    viewModel.registrationService = registrationUseCase.registrationRepository
                    IGenericClient.info(
                        "UserRegistrationBioTokenUseCase",
                        "OperationMode: ${registerUserRequest.operationMode}"
                    )
                    // Kotlin's infix and evaluates both sides, so isOnline is called even when the
                    // mode is not FULL. FULL while offline gives 607 without calling
                    // validateRequest.
                    val validationResult = if ((registerUserRequest.operationMode == OperationMode.FULL)
                        and !registrationUseCase.environmentRepo.isOnline()
                    ) {
                        ValidationResult(607, "Reg cannot be completed, Online connectivity is specified as required")
                    } else {
                        // The V2 request is converted to a CaptureBiometricRequest and checked
                        // under mode 10.
                        registrationUseCase.validateRequest(
                            registerUserRequest.toCaptureBiometricRequest(),
                            CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN
                        )
                    }
                    viewModel.validationResult.update(validationResult)
                }
                // The upgrade mode has no request check, so capture starts at once.
                UPGRADE_CONSUMER_DEVICE_DETAILS -> {
                    startBiometricFlow()
                }
                else -> {}
            }
        }

        // Each program GUID the view model posts is wrapped as a success and handed to the
        // string-result handler.
        viewModel.programGuidResult.observe(this) { StringResultHandler(this)(Outcome.Success(it)) }
        // An identification's (2) or a verification's (3) result is returned under its Command, any other as it is.
        viewModel.writeResult.observe(this) { BioTokenVerificationJwtLambda(this)(it!!) }
        // Finishes with command 0. A String then gets a unified_data wrapper chosen by matching 0
        // against the Command values.
        viewModel.jwtResult.observe(this) { finishWithSuccess(it) }
        viewModel.verifyBioTokenResponse.observe(this) { BioTokenVerificationMatchLambda(this)(it) }
        viewModel.bioTokenVerification.observe(this) { BioTokenVerificationTokenLambda(this)(it) }
        // bioDataModel is a lateinit filled only by this observer, which then starts the capture. Modes 5, 6 and 8
        // read it in the capture result callback.
        viewModel.bioDataResult.observe(this) { BioTokenVerificationModelLambda(this)(it) }
        // Only non-zero codes are shown. A code of 0 posted here does nothing.
        viewModel.captureResult.observe(this) { captureResult ->
            if (captureResult.code != 0) {
                showError(ValidationFailure(captureResult.toErrorDetails(this)))
            }
        }
        // The request's checks: code 0 goes on to the capture (a registration through the device's secure-element
        // gate, whose state DeviceSeStateHandler hears), any other code is returned.
        // A registration's or identification's (the registration screen's requests); any other mode's through the
        // bio-token verification screen's observer.
        viewModel.validationResult.observe(this) { validationResult ->
            when (launchMode) {
                // For example, in mode 1 a code of 0 becomes Outcome.Success(true), and a non-zero
                // code becomes a failure carrying its error details. In mode 10, an offline FULL
                // request's 607 goes to the else handler instead.
                CAPTURE_BIOMETRIC_MODE_REGISTRATION, CAPTURE_BIOMETRIC_MODE_IDENTIFICATION -> ValidationResultHandler(this)(
                    if (validationResult.code == 0) Outcome.Success(true) else Outcome.Failure(validationResult.toErrorDetails(this))
                )
                else -> BioTokenVerificationValidationLambda(this)(validationResult)
            }
        }
        // Receives the outcome of checkDeviceSe, which only a mode-1 request triggers through
        // proceedToCapture.
        viewModel.deviceSeState.observe(this) { DeviceSeStateHandler(this)(it) }
        // Receives the card profile that onDeviceValidated posted and continues the registration
        // capture.
        viewModel.cardProfileResult.observe(this) { CaptureResultHandler(this)(it) }
        // Modes 5, 6 and 8: code 0 reads the request's bio token (the view model checks its modalities and posts its
        // bio data), any other code is returned.
        viewModel.bioTokenValidationResult.observe(this) { BioTokenVerificationBioLambda(this)(it) }
        // Error results from the view model are wrapped as a modality error before they are
        // handled.
        viewModel.errorEvent.observe(this) { ErrorResultHandler(this)(ModalityError(it.toErrorDetails(this))) }
        // launchBiometricCapture posts here when the capture could not be started.
        viewModel.captureCanceled.observe(this) { BioTokenVerificationFailureLambda(this)(it) }
        // The finished token data is returned under the launch mode as its command.
        viewModel.bioTokenData.observe(this) { finishWithSuccess(it, launchMode) }
        // Capture launches only from here. Posted modalities start a BIO_CAPTURE; the modalities that an add with
        // existing bio data matched (startAddBiometricsCapture) an ADD_BIO_CAPTURE, which selects the add branch of
        // the result callback.
        viewModel.modalitiesEvent.observe(this) { BioTokenVerificationListLambda(this)(it) }
        // Launches with the add type, so the result callback takes the add branch and reads
        // addBiometricRequest.
        viewModel.matchedModalitiesEvent.observe(this) { launchBiometricCapture(ADD_BIO_CAPTURE, it, subjectId, additionalData) }
        // Starts the mode's capture again through the same path as the first attempt.
        viewModel.restartCapture.observe(this) { startBiometricFlow() }
        viewModel.statusMessage.observe(this) { IGenericClient.info(logTag(), it.toString()) }
        viewModel.upgradedDeviceDetails.observe(this) { BioTokenVerificationDetailsLambda(this)(it) }
        // The collection runs while the screen is at least started and is suspended below that
        // state.
        activityScope.launchWhenStarted {
            collectRegistrationStates(this@BiometricCaptureActivity)
        }
    }

    /**
     * Returns the program id of the current mode's request. An unknown mode logs and throws
     * IllegalStateException rather than returning a value.
     */
    private fun programId(): String {
        return when (launchMode) {
            CAPTURE_BIOMETRIC_MODE_REGISTRATION, CAPTURE_BIOMETRIC_MODE_IDENTIFICATION -> {
                registrationCaptureRequest.programId
            }
            CAPTURE_BIOMETRIC_MODE_VERIFICATION -> captureVerificationRequest.programId
            CAPTURE_BIOMETRIC_MODE_USER_BIO_TOKEN -> userBioTokenRequest.programGUID
            CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_VERIFICATION,
            CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION,
            CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION_JWT -> captureBioTokenVerificationRequest.request.programGUID
            CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_GENERATION -> bioTokenJWTRequest.programGUID
            CAPTURE_BIOMETRIC_MODE_ADD -> addBiometricRequest.programId
            CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN -> registerUserForBioTokenRequest.programId
            UPGRADE_CONSUMER_DEVICE_DETAILS -> upgradeConsumerDeviceDetails.programId
            else -> {
                IGenericClient.error(
                    logTag(),
                    "Wrong launch mode for biometric operation"
                )
                throw IllegalStateException("Wrong launch mode for biometric operations.")
            }
        }
    }

    /**
     * Asks the view model to prepare the current mode's capture. The capture itself launches
     * later, from the modalitiesEvent or matchedModalitiesEvent observers. An unknown mode does
     * nothing.
     */
    private fun startBiometricFlow() {
        when (launchMode) {
            // Registration, unlike the plain start, passes the request's forcedModalityFlag.
            CAPTURE_BIOMETRIC_MODE_REGISTRATION -> {
                viewModel.startRegistrationCapture(
                    programId(),
                    registrationCaptureRequest.reliantAppGuid,
                    launchMode,
                    useCase,
                    registrationCaptureRequest.modality,
                    registrationCaptureRequest.forcedModalityFlag,
                )
            }
            CAPTURE_BIOMETRIC_MODE_IDENTIFICATION -> {
                // With cached hashes requested, identification uses only the program id and the
                // use case. Otherwise it goes through the plain start.
                if (cacheHashes) {
                    viewModel.startIdentificationCapture(
                        programId(),
                        useCase
                    )
                } else {
                    viewModel.startCapture(
                        programId(),
                        registrationCaptureRequest.reliantAppGuid,
                        launchMode,
                        useCase,
                        registrationCaptureRequest.modality,
                        true
                    )
                }
            }
            // Verification also passes the form factor and consumer device number as a pair.
            CAPTURE_BIOMETRIC_MODE_VERIFICATION -> {
                viewModel.startCapture(
                    programId(),
                    captureVerificationRequest.reliantAppGuid,
                    launchMode,
                    useCase,
                    captureVerificationRequest.modality,
                    true,
                    Pair(captureVerificationRequest.formFactor, captureVerificationRequest.consumerDeviceNumber)
                )
            }
            CAPTURE_BIOMETRIC_MODE_USER_BIO_TOKEN -> {
                viewModel.startCapture(
                    programId(),
                    userBioTokenRequest.reliantAppGUID,
                    launchMode,
                    useCase,
                    userBioTokenRequest.modality,
                    true
                )
            }
            // Mode 5 passes no modality list; the bio token's own modalities are used downstream.
            CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_VERIFICATION -> {
                viewModel.startCapture(
                    programId(),
                    captureBioTokenVerificationRequest.request.reliantAppGUID,
                    launchMode,
                    useCase,
                    null
                )
            }
            // The in-app modes hand the whole wrapped request to the view model instead of a
            // program id.
            CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION,
            CAPTURE_BIOMETRIC_MODE_IN_APP_VERIFICATION_JWT -> {
                viewModel.startBioTokenVerificationCapture(
                    useCase as BiotokenVerifier,
                    launchMode,
                    captureBioTokenVerificationRequest
                )
            }
            CAPTURE_BIOMETRIC_MODE_BIO_TOKEN_GENERATION -> {
                viewModel.startCapture(
                    programId(),
                    bioTokenJWTRequest.reliantAppGUID,
                    launchMode,
                    useCase,
                    bioTokenJWTRequest.modality,
                    true
                )
            }
            CAPTURE_BIOMETRIC_MODE_ADD -> {
                when {
                    // Existing verification hashes start a match-first add, which later posts
                    // matchedModalitiesEvent. Without them, the request's modality order is
                    // captured directly.
                    !addBiometricRequest.verificationHashes.isNullOrEmpty() -> {
                        viewModel.startAddBiometricsCapture(
                            addBiometricRequest,
                            useCase
                        )
                    }
                    else -> {
                        // The cast checks only that modalityOrder is an ArrayList. Its element
                        // types are not verified at run time.
                        @Suppress("UNCHECKED_CAST")
                        viewModel.captureModalities(
                            addBiometricRequest.modalityOrder as ArrayList<Pair<Int, IIDModalityType>>
                        )
                    }
                }
            }
            CAPTURE_BIOMETRIC_USER_REGISTRATION_BIO_TOKEN -> {
                // A null reliantAppGuid is replaced by an empty string here.
                viewModel.startRegistrationCapture(
                    programId(),
                    registerUserForBioTokenRequest.reliantAppGuid ?: "",
                    launchMode,
                    useCase,
                    registerUserForBioTokenRequest.modality,
                    registerUserForBioTokenRequest.forcedModalityFlag
                )
            }
            // The upgrade start takes the whole parsed details, not a program id.
            UPGRADE_CONSUMER_DEVICE_DETAILS -> {
                viewModel.startUpgradeCapture(upgradeConsumerDeviceDetails)
            }
            else -> {}
        }
    }

    /**
     * Builds the success intent, sets RESULT_OK and finishes. command defaults to 0 and only
     * selects a unified_data wrapper for String data.
     */
    private fun finishWithSuccess(data: Any?, command: Int = 0) {
        val dataIntent = Intent()

        // The cast selects the Serializable overload of putExtra.
        dataIntent.putExtra("status", Status.SUCCESS as Serializable)
        if (data is String) {
            dataIntent.putExtra("data", data)

            // A registration result wraps the string as a RidResponse. The two verification-style
            // commands below wrap it with their request's program id and reliant app guid.
            if (command == Command.BiometricRegistration.value) {
                dataIntent.putExtra("unified_data", DataHolderResult.create(RidResponse(data), command, true))
            } else if (command == Command.VerifyCardUser.value) {
                // Reads the mode-3 request, so this command needs a verification launch or the
                // lateinit read throws.
                dataIntent.putExtra(
                    "unified_data",
                    DataHolderResult.create(
                        BiometricUserVerificationResponse(
                            captureVerificationRequest.programId,
                            captureVerificationRequest.reliantAppGuid,
                            data
                        ), command, true
                    )
                )
            } else if (command == Command.UserIdentification.value) {
                // Reads the registration request. A null reliant app guid becomes an empty string.
                dataIntent.putExtra(
                    "unified_data",
                    DataHolderResult.create(
                        BiometricUserVerificationResponse(
                            registrationCaptureRequest.programId,
                            registrationCaptureRequest.reliantAppGuid ?: "",
                            data
                        ), command, true
                    )
                )
            } else {
                // Any other command stores the raw string under unified_data.
                dataIntent.putExtra("unified_data", DataHolderResult.create(data, command, true))
            }
        } else if (data is ByteArray) {
            // Byte arrays and Parcelables are returned under "data" only, without unified_data.
            // Null or any other type returns just the status.
            dataIntent.putExtra("data", data)
        } else if (data is Parcelable) {
            dataIntent.putExtra("data", data as Parcelable)
        }
        // Replaces the RESULT_CANCELED set in onCreate, so the caller sees success only through
        // this path.
        setResult(RESULT_OK, dataIntent)
        finish()
    }

    /**
     * Fire-and-forget on activityScope. A failed start of the capture goes to captureCanceled.
     */
    private fun launchBiometricCapture(
        captureType: Int,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        subjectId: String?,
        additionalData: Map<String, String>?,
    ) {
        // Runs in the activity's lifecycle scope, so an unfinished start is cancelled when the
        // screen is destroyed.
        activityScope.launch {
            // The cast on failure requires the failure's error to be a ValidationResult.
            val started = startBiometricCapture(captureType, modalities, subjectId, additionalData)
            // A capture the SDK refused to start (its access check's code) is the captureCanceled the screen observes.
            if (started is ApiResult.Failure) viewModel.captureCanceled.update(started.error as ValidationResult)
        }
    }

    /**
     * Returns whatever submitModalities returns. The caller checks only for an ApiResult.Failure.
     */
    private suspend fun startBiometricCapture(
        captureType: Int,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        subjectId: String?,
        additionalData: Map<String, String>?,
    ): Any? {
        logStep("TrustStamp", "Biometric capture started")
        IGenericClient.debug(logTag(), "startBiometricCapture modalities: $modalities")
        // Written before submitting, so the result callback later knows which branch to take for
        // this capture.
        this.captureType = captureType
        // Copied into locals so that the callback object captures fixed values.
        val captureUseCase = useCase
        val context: Context = this
        val launcher = captureLauncher
        // The use case receives the capture type, the modalities and a callback that it calls to
        // start the scan. The subject id and metadata are passed along unchanged.
        return BiometricUseCase.submitModalities(
            captureUseCase,
            captureType,
            modalities,
            // The SDK is read as the capture starts: the search service's access check creates it first.
            object : ModalityScanCallback {
                // Each scan starts through captureLauncher, so its result comes back to the
                // callback registered at the top of the class.
                override fun startCapture(modalities: ArrayList<Pair<Int, IIDModalityType>>, subjectId: String?, subjectMetadata: Map<String, String>?) =
                    ScanBiometricStarter(context, launcher, SdkSession.requireSdk()).startCapture(modalities, subjectId, subjectMetadata)
            },
            subjectId,
            additionalData ?: emptyMap()
        )
    }
}
