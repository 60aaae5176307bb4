/*
 * Identifies a person one-to-many from a biometric sample, choosing between a remote search and an
 * on-device search and handing the results to subclass hooks. processBiometricData asks the
 * network monitor whether the device is online. If it is, identifyWithFallback resends packaged
 * registration packets, then runs the remote search, and any failure there ends in the on-device
 * search. On-device searches pass raw matches through toIdentityMatches, which looks up the
 * account id, rid and auth types in the user profile repository, first locally and then remotely.
 * Subclasses decide what matches and no-matches lead to through the four abstract hooks, which
 * this class always calls with a null transaction type.
 */
package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.exception.NetworkErrorException
import com.sylatix.compass.kernel.core.exception.NoMatchException
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import impl.ConsentValidator

abstract class BiometricIdentificationUseCase(
    iidRepository: IidRepository,
    programConfigurationRepository: ProgramConfigurationRepository,
    consentValidator: ConsentValidator,
    activationRepository: DeviceActivationRepository,
    private val environmentInfoRepository: NetworkMonitor,
    private val userProfileRepository: UserProfileRepository,
    private val registrationRepository: RegistrationRepository,
) : BiometricUseCase(
    iidRepository,
    programConfigurationRepository,
    consentValidator,
    activationRepository) {

    /**
     * Runs the remote one-to-many search and returns the raw command list to the caller. Unlike
     * identifyWithFallback, it makes no offline fallback and no hook call. A NoMatchException
     * comes back as an empty Success, and any other failure comes back unchanged.
     */
    suspend fun identifyOnline(
        bioSample: BioDataModel,
        request: CaptureBiometricRequest,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
    ): ApiResult<List<SKMSCommands>> {

        AppLogger.info("BiometricIdentificationUseCase", "One to many online comparison started")

        // The request's program id is sent as the rule set for the remote search.
        val result = iidRepository.getCommands(
            model = bioSample,
            modalityParameters = modalities,
            ruleSet = request.programId
        )
        AppLogger.info("BiometricIdentificationUseCase", "One to many online comparison completed")

        return when (result) {
            is ApiResult.Success -> {
                // "result" will smart cast to `Success`
                result
            }

            is ApiResult.Failure -> {
                // "result" will smart cast to `Failure`
                val error = result.error
                // This assumes every failure carries an ErrorWrapper; any other error type makes
                // the cast throw ClassCastException instead of returning a Failure.
                val exception = (error as ErrorWrapper).exception
                if (exception is NoMatchException) {
                    // A no-match is not treated as an error here: it becomes a successful empty
                    // list, so callers can tell it apart from other failures.
                    ApiResult.Success(listOf())
                } else {
                    result
                }
            }
        }
    }

    /**
     * Runs the same on-device search as the three-argument overload, but returns the enriched
     * matches to the caller. It does not pass them to processLocalMatches or fall through to
     * identifyOffline.
     */
    suspend fun identifyLocally(
        data: BioDataModel,
        request: CaptureBiometricRequest
    ): ApiResult<List<SKMSCommands>> {

        // The program id is passed as generatedPrivateGuid.
        val result = iidRepository.getMatchResults(
            bioDataModel = data,
            generatedPrivateGuid = request.programId
        )

        return when (result) {
            is ApiResult.Success<List<IidMatchResult>> ->{
                // "result" will smart cast to `Success`
                ApiResult.Success(toIdentityMatches(result.value, request))
            }

            is ApiResult.Failure -> {
                // "result" will smart cast to `Failure`
                val error = result.error
                val exception = (error as ErrorWrapper).exception
                if (exception is NoMatchException) {
                    ApiResult.Success(listOf()) // -> return empty list
                } else {
                    result
                }
            }
        }

    }

    private suspend fun identifyWithFallback(
        model: BioDataModel,
        request: CaptureBiometricRequest,
        modalities:ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?,
    ): ApiResult<String> {
        // This call is awaited, so the remote search starts only after the packet resend returns.
        registrationRepository.retryPackagedPackets()
        AppLogger.info("BiometricIdentificationUseCase", "One to many online comparison started")
        val result = iidRepository.getCommands(
            model = model,
            modalityParameters = modalities,
            ruleSet = request.programId
        )

        return when (result) {
            is ApiResult.Success -> {
                // "result" will smart cast to `Success`
                AppLogger.info("BiometricIdentificationUseCase", "One to many online comparison completed")
                val identitiesList = result.value
                AppLogger.debug(
                    "BiometricIdentificationUseCase",
                    "Online Match Found: ${bestMatch(identitiesList)}"
                )
                AppLogger.info("BiometricIdentificationUseCase", "Online match found")
                // Every online match, not just the best one, goes to the subclass hook, and the
                // hook's result is what processBiometricData returns.
                processOnlineMatches(model, identitiesList,request, cardProfile, null)
            }

            is ApiResult.Failure -> {
                // "result" will smart cast to `Failure`
                val error = result.error
                val exception = (error as ErrorWrapper).exception
                // Every failure kind ends in identifyLocally. Only NoMatchException also runs
                // prepareOffline first, with offline = true, and that call's outcome is not part
                // of the returned result.
                if (exception is NoMatchException) {
                    AppLogger.error("BiometricIdentificationUseCase", "No Online Match Found. Falling Back to Offline Mode", exception)
                    prepareOffline(model,request,true, cardProfile, null)
                    identifyLocally(model, request, cardProfile)

                } else if (exception is NetworkErrorException) {
                    AppLogger.error("BiometricIdentificationUseCase", "Network Error Exception. Falling Back to Offline Mode", exception)
                    identifyLocally(model, request, cardProfile)
                }else {
                    AppLogger.error("BiometricIdentificationUseCase", "Got Exception, Falling back to offline mode", exception)
                    identifyLocally(model,request, cardProfile)
                }
            }
        }

    }

    /**
     * Runs the on-device search, used when the device is offline or the remote search failed. A
     * local match goes to processLocalMatches, a local no-match goes to identifyOffline with
     * offline = false, and other failures are returned as they are.
     */
    suspend fun identifyLocally(
        model: BioDataModel,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
    ): ApiResult<String> {
        val result = iidRepository.getMatchResults(
            bioDataModel = model,
            generatedPrivateGuid = request.programId
        )
        return when (result) {
            is ApiResult.Success<List<IidMatchResult>> ->{
                // "result" will smart cast to `Success`
                val transformedList = toIdentityMatches(result.value, request)
                processLocalMatches(model, transformedList, request, cardProfile, null)
            }

            is ApiResult.Failure -> {
                // "result" will smart cast to `Failure`
                val error = result.error
                val exception = (error as ErrorWrapper).exception
                if (exception is NoMatchException) {
                    AppLogger.error("BiometricIdentificationUseCase", "No Offline Match Found.", exception)
                    identifyOffline(
                        model = model,
                        request = request,
                        offline = false,
                        cardProfile = cardProfile,
                        transactionType = null
                    )
                } else {
                    AppLogger.error("BiometricIdentificationUseCase", "Exception in one to many locally", exception)
                    result
                }
            }
        }

    }

    // Enriches each raw match with the account id, rid and the account's auth and modality types
    private fun toIdentityMatches(
        result: List<IidMatchResult>,
        captureRequest: CaptureBiometricRequest,
    ): List<SKMSCommands> = result.map { identity ->

        val parsedCardId = userProfileRepository.findAccountPair(identity.privateGuid, captureRequest.programId)
        // A missing account pair yields empty strings, so a match with no linked account still
        // produces an entry, with no auth types and null modality types.
        val accountId = parsedCardId?.first ?: ""
        val rId = parsedCardId?.second ?: ""

        var authTypes: List<String> = emptyList()
        var modalityTypes: List<String>? = null
        if( accountId.isNotEmpty())
        {
            // The local account is used when present. The let block returns Unit, so run reaches
            // the remote data source only when getAccount returns null.
            userProfileRepository.getAccount(accountId)?.let {
                authTypes = it.auth.authMethods
                modalityTypes = it.auth.extraAuthMethods
            } ?: run {
                val remoteAccount = userProfileRepository.remoteDataSource.getEntity(accountId)
                // A missing remote account leaves an empty auth list and null modality types.
                authTypes = remoteAccount?.auth?.authMethods ?: emptyList()
                modalityTypes = remoteAccount?.auth?.extraAuthMethods
            }
        }

        AppLogger.debug("BiometricIdentificationUseCase",
        "modalityTypes: $modalityTypes, authTypes: $authTypes, accountIdentifier: $accountId, rid: $rId, response: $identity")
        SKMSCommands(
            privateGuid = identity.privateGuid,
            rid = rId,
            fusedScore = identity.fusedScore ,
            modalityMatches = identity.modalityMatches,
            accountIdentifier = accountId,
            authType= authTypes,
            modalityTypes = modalityTypes
        )
    }

    /**
     * Returns the sample's modality-to-bytes map minus the advance modalities listed for this
     * privateGuid. For example, sample modalities A, B and C with an advance list of [B] give A
     * and C. Listed types that are absent from the sample are ignored.
     */
    fun keysExcludingAdvanced(privateGuid: String, bioDataModel: BioDataModel): Map<IIDAdvanceModalityType, ByteArray> {
        // The map from modalityMap is changed in place and then returned.
        val map = BioDataModelMapper.modalityMap(bioDataModel)
        for (type in iidRepository.getAdvanceModalities(privateGuid)) {
            map.remove(type)
        }
        return map
    }

    /**
     * Hook run before the local search when the remote search reports no match.
     */
    abstract suspend fun prepareOffline(
        model: BioDataModel,
        request: CaptureBiometricRequest,
        offline: Boolean,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    )

    /**
     * Hook for a local no-match; its result becomes the final identification result.
     */
    abstract suspend fun identifyOffline(
        model: BioDataModel,
        request: CaptureBiometricRequest,
        offline: Boolean,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String>

    /**
     * Hook that turns enriched local matches into the final result.
     */
    abstract suspend fun processLocalMatches(
        model: BioDataModel,
        identityList: List<SKMSCommands>,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ):ApiResult<String>

    /**
     * Hook that turns the remote command list into the final result.
     */
    abstract suspend fun processOnlineMatches(
        model: BioDataModel,
        identityList: List<SKMSCommands>,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ):ApiResult<String>

    override suspend fun processBiometricData(
        model: BioDataModel,
        request: CaptureBiometricRequest,
        modalities:ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?,
    ): ApiResult<String> {
        AppLogger.info("BiometricIdentificationUseCase", "Identifying User")
        // Online status is checked once per call. If the connection drops afterwards, the path
        // does not switch here, but the failure handling in identifyWithFallback still ends in the
        // local search.
        val isConnected = environmentInfoRepository.isOnline()

        return when (isConnected) {
            true -> {
                identifyWithFallback(
                        model,
                        request,
                        modalities,
                        cardProfile)
            }

            false -> {
                identifyLocally(
                        model=model,
                        request=request,
                        cardProfile=cardProfile)

            }
        }
    }

    companion object {
        /**
         * The entry with the highest fusedScore wins. sortedByDescending is stable, so ties keep
         * the earlier entry; for example, scores 0.7, 0.9, 0.9 return the second item. first()
         * throws NoSuchElementException on an empty list.
         */
        fun bestMatch(matchResult: List<SKMSCommands>): SKMSCommands = matchResult
            .sortedByDescending { it.fusedScore }
            .first()
    }

}
