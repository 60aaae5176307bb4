package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import impl.ConsentValidator as BiometricRepository
import o.ApiResult as ResultWrapper
import o.BioDataRepository as ProfileBuilder
import o.BiometricIdentificationUseCase as BiometricDedupeUseCase
import o.BiometricIdentificationUseCase.Companion.bestMatch as pickBestMatch
import o.NetworkMonitor as EnvironmentInfoRepository
import o.SKMSCommands as BioMatch

/**
 * The use case responsible for adding biometrics.
 *
 * This class orchestrates the process of identifying a user (offline and online),
 * validating the match against the form factor, and saving the profile locally.
 */
class AddBiometricsUseCase(
    private val builder: ProfileBuilder,
    @JvmField val programConfigurationRepository: ProgramConfigurationRepository,
    biometricRepository: BiometricRepository,
    private val userProfileRepository: UserProfileRepository,
    activationRepository: DeviceActivationRepository,
    private val cpIdentifierGenerator: CpIdentifierGenerator,
    private val environmentInfoRepository: EnvironmentInfoRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    registrationRepository: RegistrationRepository
) : BiometricDedupeUseCase(
    builder,
    programConfigurationRepository,
    biometricRepository,
    activationRepository,
    environmentInfoRepository,
    userProfileRepository,
    registrationRepository
) {
    private var isOnline: Boolean = false
    private lateinit var addBioDataRequest: AddBioDataRequest
    private var cardProfile: CardProfile? = null
    private var captureRequest: CaptureBiometricRequest? = null
    // Cached matches from device and backend used to evaluate the outcome of dual deduplication.
    private lateinit var cachedOnlineBestMatch: BioMatch
    /**
     * Assigned only when a search returns a non-empty list, so resolveMatches tells "no match"
     * from "match" by isInitialized rather than by null.
     */
    private lateinit var cachedOfflineBestMatch: BioMatch

    /**
     * Called when a match is found in the online environment via the backend.
     */
    override suspend fun processOnlineMatches(
        bioDataModel: BioDataModel,
        matchingResult: List<BioMatch>,
        captureRequest: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        verificationType: TransactionType?
    ): ResultWrapper<String> {
        // first() throws on an empty list. Every caller in this class passes a single-element list
        // built from a cached match.
        AppLogger.debug(TAG, "Online match found. Retrieved private GUID - ${matchingResult.first().privateGuid}")
        AppLogger.info(TAG, "Online match found")
        AppLogger.log(TAG, "Online match found")

        this.cardProfile = cardProfile
        this.captureRequest = captureRequest
        // isOnline is set only by the two match callbacks and is reported as isOnlineDedupe in the
        // KPI log.
        isOnline= true

        return onMatchFound(bioDataModel, matchingResult)
    }


    /**
     * Called when a match is found in the offline environment on the device.
     */
    override suspend fun processLocalMatches(
        bioDataModel: BioDataModel,
        matchingResult: List<BioMatch>,
        captureRequest: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        verificationType: TransactionType?
    ): ResultWrapper<String> {

        AppLogger.debug(TAG, "Offline match found. Retrieved private GUID - ${matchingResult.first().privateGuid}")
        AppLogger.info(TAG, "Offline match found")
        AppLogger.log(TAG, "local match found")

        this.cardProfile = cardProfile
        this.captureRequest = captureRequest
        isOnline= false

        return onMatchFound(bioDataModel, matchingResult)
    }

    /**
     * Common handler for when a valid match is identified.
     *
     * We pick the best match and link the new biometric sample to that existing identity.
     */
    private suspend fun onMatchFound(
        bioDataModel: BioDataModel,
        matchingResult: List<BioMatch>
    ): ResultWrapper<String> {
        AppLogger.log(TAG, "Dedup Completed, Match Found")

        val bestMatch = pickBestMatch(matchingResult)
        // Overwrites any GUID and profileId already on the request with the best match's identity,
        // so the new sample is stored under the existing profile.
        addBioDataRequest.privateGuid = bestMatch.privateGuid
        addBioDataRequest.bioTokenVaultId = bestMatch.bioTokenVaultId

        AppLogger.info(TAG, "Relationship Identifier: ${addBioDataRequest.rId}")
        AppLogger.info(TAG, "Private Guid: ${bioDataModel.guid}")
        return createProfile(bioDataModel)
    }

    /**
     * Called when no match is found.
     * A new private GUID is generated and the profile is saved locally.
     */
    override suspend fun identifyOffline(
        bioDataModel: BioDataModel,
        captureRequest: CaptureBiometricRequest,
        isFaceCaptured: Boolean,
        cardProfile: CardProfile?,
        verificationType: TransactionType?
    ): ResultWrapper<String> {
        AppLogger.log(TAG, "Dedup Completed, No Match Found")

        // A new random GUID is created, and the profileId is derived from it, so both are set
        // before createProfile asserts them as non-null.
        addBioDataRequest.privateGuid = UUID.randomUUID().toString()
        addBioDataRequest.bioTokenVaultId = cpIdentifierGenerator.hashGuid(addBioDataRequest.privateGuid!!)
        AppLogger.debug(TAG,"User is unique. Generating new private GUID -(${addBioDataRequest.privateGuid}) and saving profile locally")
        AppLogger.info(TAG,"User is unique. Generating new private GUID and saving profile locally")
        this.cardProfile = cardProfile
        this.captureRequest = captureRequest

        return createProfile(bioDataModel)
    }

    /**
     * Not used by this use case; only logs that there is no implementation.
     */
    override suspend fun prepareOffline(
        bioDataModel: BioDataModel,
        captureRequest: CaptureBiometricRequest,
        isFaceCaptured: Boolean,
        cardProfile: CardProfile?,
        verificationType: TransactionType?
    ) {
        AppLogger.info(TAG,"No Implementation")
        // This returns Unit, because the callback's declared return type is Any.
        return Unit
    }


    /**
     * The main entry point for biometric deduplication.
     * Logs KPI metrics and returns the final wrapped result.
     */
    suspend fun dedupe(
        request: AddBioDataRequest,
        bioDataModel: BioDataModel
    ): ResultWrapper<String> {
        AppLogger.verbose(TAG, bioDataModel.getString())

        // Must be set before any dedupe callback runs, since those callbacks write guid and
        // profileId into this same request object that the caller passed in. logSuccess then reads
        // the updated values.
        addBioDataRequest = request

        // Without a private GUID the user has to be identified first
        val result = if(request.privateGuid.isNullOrEmpty()){
            AppLogger.info(TAG, "Private GUID is not available running De-Dupe.")

            offlineDedupe(bioDataModel)

        }else{
            createProfile(bioDataModel)
        }

        // Logging kpi metrics
        if (result is ResultWrapper.Success) {
            logSuccess(
                request,
                bioDataModel,
                isMadVerificationFlow = false
            )
        }else if (result is ResultWrapper.Failure) {
            logSuccess(
                request,
                bioDataModel,
                ValidationResult(result.error.code, result.error.message),
                isMadVerificationFlow = false
            )
        }
        return result
    }


    /**
     * Handles the flow when the request has no private GUID.
     * We check for identity overlap on the device and, when connected, on the backend.
     */
    private suspend fun offlineDedupe(
        bioDataModel: BioDataModel
    ): ResultWrapper<String> {
        AppLogger.info(TAG, "Identifying user on device")

        val captureRequest = addBioDataRequest.from()
        var offlineFacescanFail: Boolean = false
        val offline = identifyLocally(bioDataModel,captureRequest)

        if (offline is ResultWrapper.Success) {
            AppLogger.debug(TAG, "Offline result: ${offline.value}")
            if (offline.value.isNotEmpty()) {
                cachedOfflineBestMatch = pickBestMatch(offline.value)
            }
        } else if (offline is ResultWrapper.Failure) {
            offlineFacescanFail = true
            AppLogger.error(TAG, "Failure in offline dedup : ${offline.error}")
        }

        // If we aren't connected to the internet, we can't perform a secondary check.
        if (environmentInfoRepository.isConnected()) {
            AppLogger.info(TAG, "Device connected to internet")
            AppLogger.info(TAG, "Identifying user online")

            // Request for internet case
            val onlineCaptureRequest = addBioDataRequest.from()
            // The card ids are copied into a new list before being passed to dedupeOnline.
            val formFactorType = ArrayList(addBioDataRequest.modalityOrder)

            val onlineResults = identifyOnline(bioDataModel, onlineCaptureRequest, formFactorType)

            if (onlineResults is ResultWrapper.Success) {
                AppLogger.debug(TAG, "Online results: ${onlineResults.value}")
                if (onlineResults.value.isNotEmpty()) {
                    cachedOnlineBestMatch = pickBestMatch(onlineResults.value)
                }
            } else if (onlineResults is ResultWrapper.Failure) {
                AppLogger.error(TAG, "Failure in online deduplication : ${onlineResults.error}")

                // Only a failure on both sides ends the flow with 506. A single failure falls
                // through to resolveMatches, where the failed side counts as having no match.
                if (offlineFacescanFail) {
                    val hasNoMatch = ValidationResult(506, "Add bio cannot be completed, online and offline dedup failed")
                    // KPI for the 506 reason is logged by dedupe when it receives this failure.
                    return ResultWrapper.Failure(hasNoMatch)
                }
            }
        }

        return resolveMatches(bioDataModel, addBioDataRequest.from())
    }

    /**
     * Logic to compare local and remote results.
     * This ensures the user is not trying to create a duplicate account for an existing face.
     */
    private suspend fun resolveMatches(
        bioDataModel: BioDataModel,
        captureRequest: CaptureBiometricRequest
    ): ResultWrapper<String> {
        // This lambda reads both cached matches, so it may only run where both are initialized;
        // calling it from the single-match branches would throw
        // UninitializedPropertyAccessException.
        val logMatchDetails = {
            AppLogger.info(TAG, "Online and offline profile match ${cachedOnlineBestMatch.accountIdentifier == cachedOfflineBestMatch.accountIdentifier}")
            AppLogger.info(TAG, "Offline and  form factor profile match ${cachedOfflineBestMatch.accountIdentifier == addBioDataRequest.accountIdentifier}")
            AppLogger.debug(TAG, "Online Match: $cachedOnlineBestMatch")
            AppLogger.debug(TAG, "Offline Match: $cachedOfflineBestMatch")
        }

        return when {
            // Case 1: Both device and backend found a match
            ::cachedOfflineBestMatch.isInitialized && ::cachedOnlineBestMatch.isInitialized -> {

                AppLogger.info(TAG, "Found both online and offline matches")

                // Backend search returned a different account id than the local match.
                if (cachedOnlineBestMatch.accountIdentifier != cachedOfflineBestMatch.accountIdentifier) {
                    logMatchDetails()
                    ResultWrapper.Failure(
                        ValidationResult(507, "Add bio cannot be completed, online and offline matches are different")
                    )
                } else if (cachedOfflineBestMatch.accountIdentifier == addBioDataRequest.accountIdentifier) {
                    // Success: Device matches the profile specified in the request
                    processLocalMatches(bioDataModel, listOf(cachedOfflineBestMatch), captureRequest, null, null)
                } else {
                    // The matched profile is not the one on the form factor
                    logMatchDetails()
                    ResultWrapper.Failure(
                        ValidationResult(512, "Biometric profile for this user already exists.")
                    )
                }
            }

            // Case 2: Identified the user locally but no record on backend
            ::cachedOfflineBestMatch.isInitialized -> {
                AppLogger.info(TAG, "Found only offline match")

                if (addBioDataRequest.accountIdentifier == cachedOfflineBestMatch.accountIdentifier) {
                    processLocalMatches(bioDataModel, listOf(cachedOfflineBestMatch), captureRequest, null, null)
                } else {
                    AppLogger.info(TAG,"Form factor profile is different from the matched profile, Biometrics cannot be added")
                    AppLogger.debug(TAG,"Account Id in form factor ${addBioDataRequest.accountIdentifier}")
                    AppLogger.debug(TAG,"Account Id in match result ${cachedOfflineBestMatch.accountIdentifier}")
                    ResultWrapper.Failure(
                        ValidationResult(512, "Biometric profile for this user already exists.")
                    )
                }
            }
            // Case 3: Backend found a match but local scan didn't
            ::cachedOnlineBestMatch.isInitialized -> {
                AppLogger.info(TAG, "Found only online match")

                if (addBioDataRequest.accountIdentifier == cachedOnlineBestMatch.accountIdentifier) {
                    processOnlineMatches(bioDataModel, listOf(cachedOnlineBestMatch), captureRequest, null, null)
                } else {
                    AppLogger.info(TAG,"Form factor profile is different from the matched profile, Biometrics cannot be added")
                    AppLogger.debug(TAG,"Account Id in form factor ${addBioDataRequest.accountIdentifier}")
                    AppLogger.debug(TAG,"Account Id in match result ${cachedOnlineBestMatch.accountIdentifier}")

                    ResultWrapper.Failure(
                        ValidationResult(512, "Biometric profile for this user already exists.")
                    )
                }
            }

            // Case 4: No match anywhere - the user is new
            else -> {
                AppLogger.info(TAG, "No match found, online or offline")
                identifyOffline(bioDataModel, captureRequest,false,
                    null,
                    null)
            }
        }
    }

    /**
     * Saves the profile locally and then creates it through the builder.
     */
    private suspend fun createProfile(
        model: BioDataModel
    ): ResultWrapper<String> {
        // A non-null assertion failing on guid or profileId throws NullPointerException, which is
        // caught below and returned as a Failure. The save step still runs before the builder.
        return try {
            userProfileRepository.insertCpAccount(
                addBioDataRequest.accountIdentifier,
                addBioDataRequest.privateGuid!!,
                addBioDataRequest.bioTokenVaultId!!,
                addBioDataRequest.programId,
                addBioDataRequest.consentId,
                addBioDataRequest.rId,
                AuthMethods(
                    listOf("Biometric"),
                    BioDataMapper.toTypeNames(model)
                )
            )

            builder.updateModel(
                model,
                deviceId = addBioDataRequest.privateGuid!!,
                token = addBioDataRequest.bioTokenVaultId!!).let { result ->
                if (result is ResultWrapper.Success) {
                    AppLogger.log(
                        TAG,
                        "Create local profile completed for Add Biometrics with Private Guid ${result.value}"
                    )
                    return@let ResultWrapper.Success("Success- Biometrics have been captured")
                }
                result
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.error(TAG, "Exception in creating profile locally", e)
            ResultWrapper.Failure(ErrorWrapper(e))
        }
    }

    /**
     * Sends the KPI log for this add-biometrics transaction.
     */
    fun logSuccess(
        captureFaceRequest: AddBioDataRequest,
        model: BioDataModel? = null,
        hasNoMatch: ValidationResult? = null,
        isMadVerificationFlow: Boolean = false,
    ) {
        val deviceInfoParams = KpiLogsUtils.BasicDataRequest(
            captureFaceRequest.programId,
            captureFaceRequest.rId,
            captureRequest?.reliantAppGuid,
            captureFaceRequest.bioTokenVaultId,
        )

        val profileHistoryParams = KpiLogsUtils.ProfileDataRequest(
            userProfileRepository.getAccount(captureFaceRequest.accountIdentifier)?.auth?.authMethods,
            model?.let(BiometricIds::collectIds),
            cardProfile
                ?.consumerDeviceId,
            captureFaceRequest.accountIdentifier)

        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                basicDataRequest = deviceInfoParams,
                profileDataRequest = profileHistoryParams,
                transactionType = if (isMadVerificationFlow) TransactionType.VERIFICATION_ADD_BIOMETRIC else TransactionType.ADD_BIOMETRIC,
                formFactor = captureFaceRequest.formFactor,
                eventType = if (isMadVerificationFlow) EventType.VERIFICATION else EventType.REGISTRATION,
                error = hasNoMatch,
                isOnline = isOnline,
            ),
            reportingLogsRepository
        )
    }

    /**
     * Reads the captured biometrics from the intent and runs the add-biometrics flow.
     */
    suspend fun onIntent(
        request: AddBioDataRequest,
        intent: Intent
    ): ResultWrapper<String> {

        val bioDataModel = builder.parseIntent(intent)

        // A parse failure returns 500 without running dedupe, so no KPI log is sent.
        if (bioDataModel == null) {
            return ResultWrapper.Failure(ValidationResult(500))
        } else {
            val result = dedupe(
                request,
                bioDataModel
            )

            return when (result) {
                is ResultWrapper.Success -> {
                    AppLogger.info(TAG, "Successfully added biometrics")
                    // The value is rewrapped in a new Success, so callers get the same message
                    // string as dedupe returned.
                    ResultWrapper.Success(result.value)
                }
                is ResultWrapper.Failure -> {
                    AppLogger.info(TAG, "failed in adding biometrics ${result.error.message}")
                    result
                }
            }
        }
    }

    companion object {
        private const val TAG = "AddBiometricsUseCase"
    }
}
