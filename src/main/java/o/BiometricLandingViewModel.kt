/*
 * A ViewModel that drives the biometric capture screen. It picks which modalities to capture for
 * each transaction type and runs the matching, registration, add-biometrics and bio-token calls,
 * mostly in viewModelScope. Every outcome goes to one-shot SingleLiveEvent fields that the screen
 * observes. Control enters through the start methods, which post a modality list; after capturing,
 * the screen calls a completion method with the result. Failures go to errorEvent and are usually
 * also reported through the use case. The only state kept between calls is selectedModalities, so
 * handleBioDataResult must run before startBioTokenVerificationCapture.
 */
package o

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.RegistrationState
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.model.RegisterUserForBioTokenRequestV2
import com.sylatix.compass.kernel.core.model.UpgradeConsumerDeviceDetails
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.BioTokenVerificationResponse
import com.sylatix.compass.model.biometric.VerifyBioTokenResponse
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.jwt.RegisterUserForBioTokenResponse
import com.sylatix.compass.base.EnrolmentStatus
import com.sylatix.compass.kernel.core.user.ProgramEnrolmentStatus
import com.sylatix.compass.kernel.core.user.UserStatus
import com.sylatix.compass.domain.models.DeviceSEState
import com.sylatix.compass.kernel.auth.error.DeviceSEStateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sdk.UserBioTokenUseCase
import core.IdentificationUseCase

/**
 * Holds no reference to the screen. Each method takes the use case it needs as an argument, and
 * results leave only through the event fields below, so observers must be attached before a call's
 * result is posted.
 */
class BiometricLandingViewModel internal constructor(private val repository: ProgramConfigurationsDataSource) :
    ViewModel() {
    /**
     * Receives the registration result: the value from completeRegistration for transaction type
     * 1, or the token string built in registerBioToken.
     */
    val programGuidResult: SingleLiveEvent<String> = SingleLiveEvent()
    val upgradedDeviceDetails: SingleLiveEvent<UpgradeConsumerDeviceDetails> =
        SingleLiveEvent()
    /**
     * Receives the mode 4 token bytes from generateBioToken on success.
     */
    val bioTokenData: SingleLiveEvent<ByteArray?> = SingleLiveEvent()
    /**
     * Shared by three success paths: the output of BioTokenJwtHelper.verifyBioToken in
     * verifyBioTokenJwt, the type 2 result in completeRegistration, and the result of verifyUser.
     */
    val writeResult: SingleLiveEvent<String?> = SingleLiveEvent()
    /**
     * Every failure path in this class posts here, so one observer on this field sees all error
     * codes (for example 100, 500, 509, 1000, 1006 and 1200).
     */
    val errorEvent: SingleLiveEvent<ValidationResult> = SingleLiveEvent()
    val validationResult: SingleLiveEvent<ValidationResult> = SingleLiveEvent()
    /**
     * Receives the first value of a successful matchModalities in handleBioDataResult.
     */
    val bioDataResult: SingleLiveEvent<BioDataModel> = SingleLiveEvent()
    val bioTokenValidationResult: SingleLiveEvent<ValidationResult> = SingleLiveEvent()
    /**
     * Filled by verifyBioToken, whose match flag is the text "Yes" or "No".
     */
    val bioTokenVerification: SingleLiveEvent<BioTokenVerificationResponse> =
        SingleLiveEvent()
    /**
     * Filled by verifyInAppBioToken, whose match flag is a Boolean.
     */
    val verifyBioTokenResponse: SingleLiveEvent<VerifyBioTokenResponse> =
        SingleLiveEvent()
    /**
     * Stays null until handleBioDataResult matches a capture. startBioTokenVerificationCapture
     * treats an empty list the same as null.
     */
    private var selectedModalities: ArrayList<Pair<Int, IIDModalityType>>? = null
    /**
     * The list the screen captures from. Every start method except startAddBiometricsCapture posts
     * here, and so does captureModalities after its delay.
     */
    var modalitiesEvent: SingleLiveEvent<ArrayList<Pair<Int, IIDModalityType>>> =
        SingleLiveEvent()
    /**
     * Only startAddBiometricsCapture posts here, so the add-biometrics screen can tell its list
     * apart from the others.
     */
    var matchedModalitiesEvent: SingleLiveEvent<ArrayList<Pair<Int, IIDModalityType>>> =
        SingleLiveEvent()
    var registrationState: MutableStateFlow<RegistrationState> = MutableStateFlow(
        RegistrationState.DEFAULT
    )

    /**
     * Receives the add-biometrics result from addBiometricData and the text token from
     * generateBioTokenJwt.
     */
    val jwtResult: SingleLiveEvent<String> = SingleLiveEvent()

    /** A capture that returned no bio data (code 100) or failed; the screen finishes with it when non-zero. */
    val captureResult: SingleLiveEvent<ValidationResult> = SingleLiveEvent()
    val captureCanceled: SingleLiveEvent<ValidationResult> = SingleLiveEvent()
    val restartCapture: SingleLiveEvent<Unit> = SingleLiveEvent()

    /** The capture status of the last scan, which the screen logs. */
    val statusMessage: SingleLiveEvent<ValidationResult?> = SingleLiveEvent()

    /** The device's secure element as a registration finds it before its capture (app.DeviceSeStateHandler hears it). */
    internal val deviceSeState: SingleLiveEvent<DeviceSEStateEvent?> = SingleLiveEvent()

    /** The card profile that a registration captures for (app.CaptureResultHandler hears it). */
    val cardProfileResult: SingleLiveEvent<app.Outcome<CardProfile>> = SingleLiveEvent()

    /** The registration packets of the bio-token registration (mode 10), which the screen hands over before it validates. */
    var registrationService: RegistrationRepository? = null

    /** The scope the screen runs the use cases' calls in. */
    val coroutineScope get() = viewModelScope

    /** Reads the device's secure-element state (off the main thread: the SAM's channel opens) and posts it; an unknown state posts null. */
    fun checkDeviceSe(provisioning: DeviceProvisioningUseCase) {
        viewModelScope.launch(Dispatchers.IO) {
            deviceSeState.post(when (provisioning.deviceState()) {
                DeviceSEState.PROVISIONED -> DeviceSEStateEvent.SUCCESS
                DeviceSEState.NOT_PROVISIONED -> DeviceSEStateEvent.NOT_PROVISIONED
                DeviceSEState.EXTERNAL_SE_MISSING -> DeviceSEStateEvent.LGM_MISSING
                else -> null
            })
        }
    }

    /**
     * Forwards the status to statusMessage as it is; a null status is posted as null.
     */
    fun updateStatus(status: ValidationResult?) {
        statusMessage.values(status)
    }

    /**
     * Code 0 counts as success and posts nothing. Any other code is posted to errorEvent, and then
     * onCleared is called directly from here.
     */
    fun onRegistrationResult(result: ValidationResult) {
        if (result.code != 0) {
            errorEvent.values(result)
            onCleared()
        }
    }

    /**
     * Checks a bio-token verification capture against the modalities the program allows. The
     * program's modalities for this transaction type are filtered by the request's modalities, and
     * the capture is then matched against that filtered list. If the filtered list is empty, error
     * 1200 is reported and posted. If the match succeeds, the bio data is posted and the matched
     * list is kept. If the match fails, error 1006 is reported and posted.
     */
    fun handleBioDataResult(
        bioData: BioDataModel?,
        useCase: BiometricUseCase,
        statusCodes: CaptureBioTokenVerificationRequest,
        transactionType: Int
    ) {
        val programId = statusCodes.request.programGUID
        val modalityTypes =
            statusCodes.request.modality
        val newModalities = useCase.getModalitiesToCapture(
            programId,
            transactionType
        )
        val matched = ModalityMapper.filterModalities(
            newModalities,
            modalityTypes,
            false
        )
        // isNullOrEmpty covers both a null and an empty list, so either case takes the 1200 path
        // before bioData is used. On the other path, bioData must be non-null because it is forced
        // with !!.
        if (matched.isNullOrEmpty()) {
            val validationError = ValidationResult(1200)
            (useCase as BiotokenVerifier).reportVerification(
                statusCodes,
                bioData,
                if (transactionType == 6) {
                    TransactionType.VERIFICATION_BIO_TOKEN
                } else {
                    TransactionType.VERIFICATION_BIO_TOKEN_JWT
                },
                ValidationResult.withMessage(
                    validationError,
                    "RA can only use modalities specified by the program"
                )
            )
            errorEvent.HWType(validationError)
        } else when (val result = BiometricUseCase.matchModalities(bioData!!, matched)) {

            is ApiResult.Success -> {
                bioDataResult.HWType(result.value.first)
                // This is the only place selectedModalities is set. startBioTokenVerificationCapture reads it,
                // so that call fails with 1200 unless this branch ran first.
                selectedModalities = result.value.second
            }

            is ApiResult.Failure -> {
                // Code 1006 marks a failed match, while 1200 marks a program that allows none of
                // the requested modalities. Both cases carry the same report message.
                val validationError = ValidationResult(1006)
                errorEvent.HWType(validationError)
                (useCase as BiotokenVerifier).reportVerification(
                    statusCodes,
                    bioData,
                    if (transactionType == 6) {
                        TransactionType.VERIFICATION_BIO_TOKEN
                    } else {
                        TransactionType.VERIFICATION_BIO_TOKEN_JWT
                    },
                    ValidationResult.withMessage(
                        validationError,
                        "RA can only use modalities specified by the program"
                    )
                )
            }
        }
    }

    /**
     * The second step after handleBioDataResult. It posts the modalities kept there for capture.
     * If none were kept, it reports 1200 without bio data and posts that error.
     */
    fun startBioTokenVerificationCapture(
        useCase: BiotokenVerifier,
        transactionType: Int,
        statusCodes: CaptureBioTokenVerificationRequest
    ) {
        if (selectedModalities.isNullOrEmpty()) {
            val validationError = ValidationResult(1200)
            useCase.reportVerification(
                statusCodes,
                null,
                if (transactionType == 6) {
                    TransactionType.VERIFICATION_BIO_TOKEN
                } else {
                    TransactionType.VERIFICATION_BIO_TOKEN_JWT
                },
                ValidationResult.withMessage(
                    validationError,
                    "RA can only use modalities specified by the program"
                )
            )
            errorEvent.values(validationError)
        } else
            modalitiesEvent.values(selectedModalities)

    }

    /**
     * Identification passes the fixed transaction type 1 and posts the program's list without
     * filtering or an empty check, so an empty list is posted as it is.
     */
    fun startIdentificationCapture(programId: String, useCase: BiometricUseCase) {
        val modalities = useCase.getModalitiesToCapture(
            programId,
            1
        )
        LogTag.d(TAG, "fetchProgramConfigurationModalities modalities: $modalities")
        modalitiesEvent.values(modalities)
    }

    /**
     * First validates the program's modalities against the caller's preferred list. A non-zero
     * code from validateModalities is logged, posted, and ends the call. Otherwise startCapture
     * runs with isPreferred set to true, which fetches the modalities a second time and narrows
     * them to the preferred ones.
     */
    fun startRegistrationCapture(
        programId: String,
        programGuid: String?,
        transactionType: Int,
        useCase: BiometricUseCase,
        preferred: List<Modality>?,
        prefersNonRegisterable: Boolean
    ) {
        val newModalities = useCase.getModalitiesToCapture(
            programId,
            transactionType
        )

        val filteredModalities = ModalityMapper.validateModalities(
            newModalities,
            preferred,
            prefersNonRegisterable
        )
        if (filteredModalities.code != 0) {
            LogTag.i(
                TAG,
                "Error in dynamic modality selection. ${MappingUtils.errorDescription(filteredModalities)}"
            )
            errorEvent.values(filteredModalities)
            return
        }
        startCapture(
            programId,
            programGuid,
            transactionType,
            useCase,
            preferred,
            true
        )
    }

    /**
     * With isPreferred false, the program's modalities are posted as they are. With isPreferred
     * true, they are narrowed to preferred, and an empty result becomes error 1200, which is both
     * posted and reported through saveTransaction. cardDetails is used only for that report, and
     * saveTransaction needs it non-null for transaction type 3.
     */
    fun startCapture(
        programId: String,
        programGuid: String?,
        transactionType: Int,
        useCase: BiometricUseCase,
        preferred: List<Modality>?,
        isPreferred: Boolean = false,
        cardDetails: Pair<FormFactor, String>? = null
    ) {
        val newModalities = useCase.getModalitiesToCapture(
            programId,
            transactionType
        )
        if (isPreferred) {
            val matched = ModalityMapper.filterModalities(
                newModalities, preferred, false
            )

            if (!matched.isNullOrEmpty()) {
                modalitiesEvent.values(matched)
            } else {
                val validationError = ValidationResult(1200)
                errorEvent.values(validationError)
                saveTransaction(
                    transactionType,
                    useCase,
                    programId to programGuid,
                    null, // if matched list is not found there will be no bioData.
                    ValidationResult.withMessage(
                        validationError,
                        "RA can only use modalities specified by the program"
                    ),
                    null,
                    cardDetails
                )
            }
        } else
            modalitiesEvent.values(newModalities)

    }

    /**
     * Builds the list from the upgrade's auth method names instead of the program configuration.
     * Each name is mapped to a modality type and paired with its position, so names [a, b] give
     * [(0, type of a), (1, type of b)]. If authMethods is null, an empty list is still posted.
     */
    fun startUpgradeCapture(upgradeDetails: UpgradeConsumerDeviceDetails) {
        val modalities = arrayListOf<Pair<Int, IIDModalityType>>()
        upgradeDetails.authMethodModel.authMethods?.forEachIndexed { index, s ->
            val type =
                ModalityMapper.toIIDModalityType(
                    MappingUtils.modalityFromName(s)
                )
            modalities.add(index to type)
        }
        modalitiesEvent.values(modalities)

    }

    /**
     * Keeps the program modalities for transaction type 3 whose mapped Modality is a key of the
     * request's verificationHashes, and posts them to matchedModalitiesEvent. verificationHashes
     * must not be null because it is forced with !!. The hash entries form the outer loop, so the
     * posted list follows the map's entry order rather than the program's order.
     */
    fun startAddBiometricsCapture(
        data: AddBioDataRequest,
        useCase: BiometricUseCase
    ) {
        val generatedModality = arrayListOf<Pair<Int, IIDModalityType>>()
        val modalities = useCase.getModalitiesToCapture(
            data.programId,
            3
        )

        data.verificationHashes!!.entries.forEach { requestModalities ->
            modalities.forEach { generateModalities ->
                if (ModalityMapper.toModality(generateModalities.second) == requestModalities.key) {
                    generatedModality.add(generateModalities)
                }
            }
        }
        matchedModalitiesEvent.values(generatedModality)
    }

    /**
     * Waits two seconds inside viewModelScope before posting, so nothing is posted if the scope is
     * cancelled first. addBiometrics calls this after a successful match.
     */
    fun captureModalities(selectedModalities: ArrayList<Pair<Int, IIDModalityType>>) {
        viewModelScope.launch {
            delay(2000)
            LogTag.i(TAG, "Initiating biometrics capture")
            modalitiesEvent.values(selectedModalities)
        }
    }

    // Reports a failed capture to the use case that belongs to the transaction type.
    fun saveTransaction(
        transactionType: Int,
        useCase: BiometricUseCase?,
        details: Pair<String, String?>,
        bioData: BioDataModel? = null,
        validationError: ValidationResult,
        cardProfile: CardProfile? = null,
        cardDetails: Pair<FormFactor, String>? = null
    ) {
        // Each branch casts the use case to the type it expects, so the caller must pass one that
        // fits the transaction type; a mismatch throws ClassCastException. Types 1 and 2 turn a
        // null reliant app GUID into an empty string, while types 3, 4 and 7 force it non-null.
        // Any other type, such as 5 or 6, reports nothing because the when has no else.
        when (transactionType) {
            1 -> (useCase as UserRegistrationUseCase).reportResult(
                details.first,
                details.second ?: "",
                bioData,
                validationError,
                TransactionType.BIOMETRIC,
                cardProfile
            )

            2 -> {
                val identificationUseCase = useCase as IdentificationUseCase
                val reliantAppGuid = details.second ?: ""
                // Identification builds a KPI log directly and saves it through the use case's
                // reportingLogsRepository. Without bio data, the vault ID and collected IDs are
                // null. The form factor is CARD only when a card profile was passed.
                KpiLogsUtils.saveKpiLogs(
                    KpiLogsUtils.SaveKpiLogsRequest(
                        KpiLogsUtils.BasicDataRequest(
                            details.first,
                            reliantApplicationGuid = reliantAppGuid,
                            bioTokenVaultId = bioData?.bioTokenVaultId
                        ),
                        KpiLogsUtils.ProfileDataRequest(
                            listOf("Biometric"),
                            bioData?.let { BiometricIds.collectIds(it) }
                        ),
                        TransactionType.IDENTIFICATION,
                        if (cardProfile != null) FormFactor.CARD else FormFactor.NONE,
                        EventType.VERIFICATION,
                        validationError
                    ),
                    identificationUseCase.reportingLogsRepository
                )
            }

            // Type 3 needs cardDetails, since both its form factor and its string are forced
            // non-null. They go into a verification request whose other fields are empty, used
            // only to emit the error's event logs.
            3 -> {
                val verificationUseCase = useCase as BiometricVerificationUseCase
                val reliantAppGuid = details.second!!
                val formFactor = cardDetails?.first!!
                verificationUseCase.emitEventLogs(
                    CaptureBiometricVerificationRequest(
                        reliantAppGuid,
                        details.first,
                        "",
                        "",
                        emptyMap(),
                        null,
                        listOf("Biometric"),
                        formFactor,
                        cardDetails!!.second
                    ),
                    rId = "",
                    verificationError = validationError
                )
            }

            // Types 4 and 7 make the same call and differ only in the transaction type, matching
            // the KPI logs that generateBioToken and generateBioTokenJwt write for missing bio
            // data.
            4 -> (useCase as UserBioTokenUseCase).logKpi(
                details.first,
                details.second!!,
                transaction = TransactionType.DELEGATED_AUTHORITY,
                validationResult = validationError
            )

            7 -> (useCase as UserBioTokenUseCase).logKpi(
                details.first,
                details.second!!,
                transaction = TransactionType.GENERATION_BIO_TOKEN_JWT,
                validationResult = validationError
            )
        }
    }

    /**
     * Matches the bio PIN against bioData, which must be non-null, inside viewModelScope. A call
     * that succeeds counts as a match only when the list is non-empty; a null list gives empty
     * token data and false. Success is reported without an error, while a failed call is reported
     * and posted as code 100. This always reports as VERIFICATION_BIO_TOKEN, whatever the
     * transaction type.
     */
    fun verifyInAppBioToken(
        bioPin: BioDataModel,
        bioData: BioDataModel?,
        useCase: BiotokenVerifier,
        statusCodes: CaptureBioTokenVerificationRequest
    ) {
        viewModelScope.launch {
            when (val result = useCase.iidRepository.fetchMatches(
                bioPin,
                bioData!!
            )) {

                is ApiResult.Success -> {
                    val matches = result.value
                    // onVerifyMatch runs only on a non-null list, so a null list yields emptyList
                    // instead of failing.
                    val tokensData = if (matches != null) {
                        matches.onVerifyMatch()
                    } else {
                        emptyList()
                    }
                    val matchResult = !matches.isNullOrEmpty()
                    LogTag.i(TAG, "BioToken verification result : $matchResult")
                    verifyBioTokenResponse.values(
                        VerifyBioTokenResponse(
                            tokensData,
                            matchResult
                        )
                    )
                    useCase.reportVerification(
                        statusCodes,
                        bioPin,
                        TransactionType.VERIFICATION_BIO_TOKEN
                    )
                }

                is ApiResult.Failure -> {
                    val validationError = ValidationResult(
                        100,
                        "Could not process the request."
                    )
                    useCase.reportVerification(
                        statusCodes,
                        bioPin,
                        TransactionType.VERIFICATION_BIO_TOKEN,
                        validationError
                    )
                    errorEvent.values(validationError)
                }
            }
        }
    }

    /**
     * Runs the same match as verifyInAppBioToken. The outcome is then passed to
     * BioTokenJwtHelper.verifyBioToken, together with the request's program and reliant app GUIDs
     * and maCompassGuid, and the helper's output is posted to writeResult. Both success and
     * failure are reported as VERIFICATION_BIO_TOKEN_JWT.
     */
    fun verifyBioTokenJwt(
        bioPin: BioDataModel,
        bioData: BioDataModel?,
        useCase: BiotokenVerifier,
        statusCodes: CaptureBioTokenVerificationRequest,
        maCompassGuid: String
    ) {
        viewModelScope.launch {
            when (val result = useCase.iidRepository.fetchMatches(
                bioPin,
                bioData!!
            )) {

                is ApiResult.Success -> {
                    val matches = result.value
                    val tokensData = if (matches != null) {
                        matches.onVerifyMatch()
                    } else {
                        emptyList()
                    }
                    val isTokenMatched = !matches.isNullOrEmpty()
                    val map = BioTokenJwtHelper.verifyBioToken(
                        statusCodes.request.programGUID,
                        statusCodes.request.reliantAppGUID,
                        tokensData,
                        isTokenMatched,
                        maCompassGuid
                    )
                    writeResult.values(map)
                    LogTag.i(TAG, "JWT biotoken verification result : $isTokenMatched")
                    useCase.reportVerification(
                        statusCodes,
                        bioPin,
                        TransactionType.VERIFICATION_BIO_TOKEN_JWT
                    )
                }

                is ApiResult.Failure -> {
                    val validationError = ValidationResult(
                        100,
                        "Could not process the request."
                    )
                    useCase.reportVerification(
                        statusCodes,
                        bioPin,
                        TransactionType.VERIFICATION_BIO_TOKEN_JWT,
                        validationError
                    )
                    errorEvent.values(validationError)
                }
            }
        }
    }

    /**
     * A third variant of the match that reports nothing through the use case. The outcome is
     * posted as the text "Yes" or "No", and a failed call posts only code 100 to errorEvent.
     */
    fun verifyBioToken(
        useCase: BiometricVerificationUseCase,
        bioModelFromResult: BioDataModel,
        bioModelToCompare: BioDataModel?
    ) {
        viewModelScope.launch {
            when (val result = useCase.iidRepository.fetchMatches(
                bioModelFromResult,
                bioModelToCompare!!
            )) {
                is ApiResult.Success -> {
                    val matches = result.value
                    val tokensData = if (matches != null) {
                        matches.onVerifyMatch()
                    } else {
                        emptyList()
                    }
                    val isMatch = if (!matches.isNullOrEmpty()) "Yes" else "No"
                    bioTokenVerification.values(BioTokenVerificationResponse(tokensData, isMatch))
                }

                is ApiResult.Failure -> {
                    errorEvent.values(ValidationResult(100, "Could not process the request."))
                }
            }
        }
    }

    /**
     * Registers the user and, on success, posts a registration token built from the response to
     * programGuidResult. The bio token is encoded only for NEW_USER; for other statuses it stays
     * null, and orEmpty puts an empty string in the response. A failure goes to
     * onRegistrationResult with the server's own code and message, so a failure carrying code 0
     * posts nothing.
     */
    fun registerBioToken(
        bioData: BioDataModel,
        useCase: UserRegistrationBioTokenUseCase,
        registerUserForBioTokenRequest: RegisterUserForBioTokenRequestV2,
        selectedModalities: ArrayList<Pair<Int, IIDModalityType>>,
        encryptionUtils: PendingResult,
        maCompassGuid: String
    ) {
        // Declared outside the coroutine but written and read only inside it, after registerUser
        // returns.
        var bioToken: String? = null
        viewModelScope.launch {
            when (val result = useCase.registerUser(
                bioData,
                registerUserForBioTokenRequest,
                selectedModalities
            )
            ) {
                is ApiResult.Success -> {
                    val registrationResult = result.value
                    if (registrationResult.userStatus == UserStatus.NEW_USER) {
                        bioToken = encryptionUtils.encode(
                            bioData,
                            registerUserForBioTokenRequest.programId,
                            registerUserForBioTokenRequest.encrypt
                        )
                    }
                    // This when expression has no else, so it compiles only because NEW and
                    // EXISTING cover every enrolment status.
                    val enrolmentStatus = when (registrationResult.enrolmentStatus) {
                        ProgramEnrolmentStatus.NEW -> EnrolmentStatus.NEW
                        ProgramEnrolmentStatus.EXISTING -> EnrolmentStatus.EXISTING
                    }
                    val programGuidRegistrationResponse = RegisterUserForBioTokenResponse(
                        registrationResult.transactionId,
                        registerUserForBioTokenRequest.programId,
                        bioToken.orEmpty(),
                        enrolmentStatus
                    )
                    // A null reliant app GUID becomes an empty string, as in saveTransaction for
                    // types 1 and 2, so the successful registration is still posted.
                    val reliantApp = registerUserForBioTokenRequest.reliantAppGuid ?: ""
                    programGuidResult.values(
                        BioTokenJwtHelper.generateRegistrationToken(
                            programGuidRegistrationResponse,
                            reliantApp,
                            maCompassGuid
                        )

                    )
                    LogTag.i(
                        TAG,
                        "Biotoken registration successful with use status : ${registrationResult.userStatus.name}"
                    )
                }

                is ApiResult.Failure -> {
                    val validationError = ValidationResult(
                        result.error.errorCode,
                        result.error.errorMessage
                    )
                    onRegistrationResult(
                        validationError
                    )
                }
            }
        }
    }

    /**
     * Runs the add-biometrics use case with the capture result intent. A failure that carries an
     * exception is logged with the exception's message but posted as the generic code 100. Any
     * other failure passes its own code and message through unchanged.
     */
    fun addBiometricData(
        add: AddBiometricsUseCase, data: AddBioDataRequest,
        intent: Intent
    ) {
        viewModelScope.launch {
            when (val result = add.onIntent(
                data,
                intent
            )) {
                is ApiResult.Success -> {
                    LogTag.i(TAG, "Successfully added biometrics")
                    jwtResult.values(result.value)
                }

                is ApiResult.Failure -> {
                    val validationError = if (result.error is AppErrorWithException) {
                        val errorWithException = result.error as AppErrorWithException
                        LogTag.i(
                            TAG,
                            "Error to add biometrics ${errorWithException.exception.message}"
                        )
                        ValidationResult(
                            100,
                            "Could not process the request."
                        )
                    } else {
                        LogTag.i(
                            TAG,
                            "Error in adding biometrics ${result.error.errorCode}: ${result.error.errorMessage}"
                        )
                        ValidationResult(
                            result.error.errorCode,
                            result.error.errorMessage
                        )
                    }
                    errorEvent.values(validationError)
                }
            }
        }
    }

    /**
     * Acts as a verification gate before adding: the new capture must match bioToCompare, which
     * must be non-null. A match logs success and starts capturing the request's modalityOrder
     * after captureModalities' two-second delay. No match posts 509, and a failed call posts 100;
     * both are also logged through logSuccess with the error. modalityOrder must be an ArrayList
     * at run time because it is cast to one.
     */
    fun addBiometrics(
        verifyUseCase: BiometricVerificationUseCase,
        bioDataModel: BioDataModel,
        bioToCompare: BioDataModel?,
        addBiometricsUseCase: AddBiometricsUseCase,
        addBioDataRequest: AddBioDataRequest
    ) {
        viewModelScope.launch {
            when (val result = verifyUseCase.iidRepository.fetchMatches(bioDataModel, bioToCompare!!)) {
                is ApiResult.Success -> {
                    if (!result.value.isNullOrEmpty()) {
                        LogTag.i(TAG, "Add biometric verification match found")
                        captureModalities(addBioDataRequest.modalityOrder as ArrayList<Pair<Int, IIDModalityType>>)
                        addBiometricsUseCase.logSuccess(addBioDataRequest, bioDataModel, isMadVerificationFlow = true)
                    } else {
                        LogTag.e(TAG, "Add biometric verification match not found")
                        val validationError = ValidationResult(
                            509,
                            "No match - Modality cannot be updated on Profile for the given user"
                        )
                        addBiometricsUseCase.logSuccess(addBioDataRequest, bioDataModel, validationError, true)
                        errorEvent.values(validationError)
                    }
                }

                is ApiResult.Failure -> {
                    LogTag.e(TAG, "Error occur while performing biometric verification for add biometric")
                    val validationError = ValidationResult(100, "Could not process the request.")
                    addBiometricsUseCase.logSuccess(addBioDataRequest, bioDataModel, validationError, true)
                    errorEvent.values(validationError)
                }
            }
        }
    }

    /**
     * Processes the captured bio data. On success, transaction type 1 posts to programGuidResult,
     * type 2 posts to writeResult, and any other type posts nothing. On failure the code is always
     * 500, whatever the use case returned. It is reported through saveTransaction with the
     * request's program ID and reliant app GUID, then handed to onRegistrationResult.
     */
    fun completeRegistration(
        useCase: BiometricUseCase,
        bioDataModel: BioDataModel, request: CaptureBiometricRequest,
        selectedModalities: ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?,
        transactionType: Int
    ) {
        viewModelScope.launch {
            when (val result = useCase.processBiometricData(
                bioDataModel,
                request,
                selectedModalities,
                cardProfile
            )) {
                is ApiResult.Success -> when (transactionType) {
                    1 -> {
                        LogTag.i(TAG, "Biometric registration completed")
                        programGuidResult.values(result.value)
                    }

                    2 -> {
                        LogTag.i(TAG, "Biometric identification completed")
                        writeResult.values(result.value)
                    }
                }

                is ApiResult.Failure -> {
                    val validationError = ValidationResult(500)
                    saveTransaction(
                        transactionType,
                        useCase,
                        request.programId to request.reliantAppGuid,
                        bioDataModel,
                        validationError,
                        cardProfile = cardProfile
                    )
                    onRegistrationResult(
                        validationError
                    )
                }
            }
        }
    }

    /**
     * Invokes the use case as a function with the request and the output intent. On failure the
     * error is cast to ValidationResult, so the use case's error must be one or the cast throws.
     */
    fun verifyUser(useCase: BiometricVerificationUseCase, bioDataModel: CaptureBiometricVerificationRequest,
                              output: Intent) {
        viewModelScope.launch {
            when (val result = useCase(bioDataModel, output)) {
                is ApiResult.Success -> writeResult.values(result.value)
                is ApiResult.Failure -> {
                    errorEvent.values(result.error as ValidationResult)
                }
            }
        }
    }

    /**
     * Mode 4: the captured bio data (read from the capture screen's result) made into the user's
     * bio token bytes, which the screen returns; no bio data is error 100, a failed token error 1000.
     */
    fun generateBioToken(
        useCase: UserBioTokenUseCase,
        request: com.sylatix.compass.model.biometrictoken.UserBioTokenRequest,
        bioCrypto: PendingResult,
        output: Intent?
    ) {
        // Unlike most completion methods, this runs on the caller's thread because createBioToken
        // is called outside a coroutine. parseIntent runs only for a non-null intent. A null
        // intent and unparsed data both take the code 100 path, which logs the KPI and posts to
        // captureResult rather than errorEvent.
        val bioData = output?.let { useCase.iidRepository.parseIntent(it) }
        if (bioData == null) {
            useCase.logKpi(request.programGUID, request.reliantAppGUID, null, TransactionType.DELEGATED_AUTHORITY, ValidationResult(100))
            captureResult.HWType(ValidationResult(100))
            return
        }
        when (val result = useCase.createBioToken(bioData, bioCrypto, request)) {
            is ApiResult.Success -> bioTokenData.HWType(result.value)
            is ApiResult.Failure -> errorEvent.HWType(ValidationResult(1000, result.error.errorMessage))
        }
    }

    /**
     * Mode 7: as [generateBioToken], the token given as text (the request's encrypt flag), which the
     * screen returns.
     */
    fun generateBioTokenJwt(
        useCase: UserBioTokenUseCase,
        request: com.sylatix.compass.jwt.BioTokenGenerationRequest,
        bioCrypto: PendingResult,
        output: Intent?
    ) {
        // Follows the same path as generateBioToken, but the KPI is logged as
        // GENERATION_BIO_TOKEN_JWT and success posts to jwtResult.
        val bioData = output?.let { useCase.iidRepository.parseIntent(it) }
        if (bioData == null) {
            useCase.logKpi(request.programGUID, request.reliantAppGUID, null, TransactionType.GENERATION_BIO_TOKEN_JWT, ValidationResult(100))
            captureResult.HWType(ValidationResult(100))
            return
        }
        when (val result = useCase.createJwtBioToken(bioData, bioCrypto, request)) {
            is ApiResult.Success -> jwtResult.HWType(result.value)
            is ApiResult.Failure -> errorEvent.HWType(ValidationResult(1000, result.error.errorMessage))
        }
    }

    companion object {
        /**
         * The log tag for every LogTag call in this class.
         */
        private const val TAG = "BiometricLandingViewModel"

        @JvmStatic
        fun verificationTransactionType(transactionType: Int): TransactionType =
            if (transactionType == 6) {
                TransactionType.VERIFICATION_BIO_TOKEN
            } else {
                TransactionType.VERIFICATION_BIO_TOKEN_JWT
            }
    }
}
