/*
 * Validates a request to add biometric modalities to a recipient's card profile and, when every
 * check passes, builds the AddBioDataRequest describing what to write. addBiometrics runs its
 * checks in a fixed order: card validation, a consent chain, program config and card profile
 * chains, then whether the requested modalities are already on the card or in the account's local
 * and remote records. Each failure is passed to reportKpi and returned as an ApiResult.Failure
 * wrapping a ValidationResult. Private fields carry state between steps within one call: the
 * profile read sets accountBuilder and privateGuid, hasPrivateGuid fills cardModalities,
 * obtainModalityFromLocalDB fills localModalities, and modalityFilterBasedOnPersonalisation reads
 * all of them, so these steps must run in this order.
 */
package core

import com.sylatix.compass.base.Actions
import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult

/**
 * cardRepository and dataSourceProvider go to BaseCardUseCase, and the card is reached through
 * cardRepository(); the other repositories supply consent records, program config, the account's
 * auth methods and KPI log storage.
 */
class AddBiometricsOnCardUseCase(
    cardRepository: CardRepository,
    private val commonCardValidation: CommonCardValidation,
    private val programConfigRepo: ProgramConfigRepository,
    private val userProfileRepository: CPAccountRepository,
    private val consentRepository: ConsentRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : BaseCardUseCase(cardRepository, dataSourceProvider) {
    /**
     * Holds the card profile from the latest successful readProfile; later steps dereference it
     * with !! and so must run only after that read.
     */
    private var accountBuilder: CardProfile? = null
    /**
     * Holds the profile's readKey; it is sent as encodedKey, together with its hashOf() value as
     * hashCode.
     */
    private var privateGuid: String? = null

    /**
     * Holds modalities found on the card by hasPrivateGuid; it is cleared at the start of each
     * addBiometrics call so earlier calls leave nothing behind.
     */
    private val cardModalities: MutableList<IIDAdvanceModalityType> = mutableListOf()
    /**
     * Holds modalities taken from the merged local and remote auth methods, filled by
     * obtainModalityFromLocalDB.
     */
    private val localModalities: MutableList<IIDAdvanceModalityType> = mutableListOf()
    /**
     * Lists the modalities to add, in request order or in program config order; each entry's
     * position becomes the number paired with it in modalityFilterBasedOnPersonalisation.
     */
    private var requestedModalities: List<IIDAdvanceModalityType> = emptyList()

    companion object {
        private const val TAG = "AddBiometricsOnCardUseCase"

        private const val NO_MODALITY_ON_CARD = "Private GUID not present on card"
        // Returned when the card has a key and already lists every requested modality.
        private const val MODALITY_ALREADY_PRESENT_ERROR_CODE: Int = 502
        private const val MODALITY_ALREADY_PRESENT_ERROR_DESC = "Requested Biometric already present on card."

        // Returned when the account's stored auth methods already cover every requested modality.
        private const val MODALITY_ALREADY_PRESENT_LOCAL_ERROR_CODE: Int = 503
        private const val MODALITY_ALREADY_PRESENT_LOCAL_ERROR_DESC = "Requested Biometric already present for Profile."

        // Returned when reading hashes for the card's existing modalities gives an empty result.
        private const val CARD_HASHES_NOT_PRESENT_ERROR_CODE: Int = 706
        private const val CARD_HASHES_NOT_PRESENT_DESC = "Card does not have hashes written."
    }

    /**
     * Returns Success without hashes when the card holds no modalities yet, or with lastHashes
     * read from the card when it holds some but not all of the requested ones; any earlier failed
     * check returns its Failure immediately.
     */
    suspend fun addBiometrics(profile: ValidateBiometricsProfile): ApiResult<AddBioDataRequest> {
        Logger.debug(TAG, "Request $profile")
        log(TAG, "Execution started")
        cardModalities.clear()
        localModalities.clear()

        Logger.info(TAG, "Request Validation : $profile")
        val request = CardRequest(
            action = Actions.AddBiometrics.name,
            programGuid = profile.programGUID,
            rID = profile.rId
        )

        log(TAG, "Request validation started")
        // A non-zero statusCode marks failure here and in every chain below; 0 lets the flow
        // continue.
        var result = this.validateCard(request, isRecipient = true)
        log(TAG, "Request validation completed")

        if (result.statusCode != 0) {
            Logger.debug(TAG, describe(result as ValidationError))
            // KPI call for error
            reportKpi(profile, result)

            return ApiResult.Failure(result)
        }

        // Check consent
        log(TAG, "Consent validation started")
        val consent = this.consentRepository.findConsent(profile.consentId)
        // A missing consent gives false here, and the null consent itself is handed to the other
        // validators to judge.
        val localConsentExpired = consent != null && this.consentRepository.checkConsent(consent.consentValue, ConsentType.BIOMETRIC, consent.expiry)
        val consentChain = ConsentValidationChain(consent)
        consentChain.validators.add(ConsentIdValidator(profile.consentId))
        consentChain.validators.add(BiometricConsentValidator(consentChain.consent))
        consentChain.validators.add(ConsentTypeValidator(consentChain.consent))
        consentChain.validators.add(ConsentValueValidator(consentChain.consent))
        consentChain.validators.add(ConsentExpiryValidator(localConsentExpired))
        consentChain.validators.add(ConsentProgramValidator(consentChain.consent, profile.programGUID))
        // The chain's outcome replaces the card validation result, so only consent errors are seen
        // from this point.
        result = consentChain.validate()

        if (result.statusCode != 0) {
            Logger.debug(TAG, describe(result as ValidationError))
            // KPI call for error
            reportKpi(profile, result)
            return ApiResult.Failure(result)
        } else {
            log(TAG, "Consent validation completed")
            result = ValidationResult()
        }
        // consent check complete

        // Program Config Validations
        requestedModalities = profile.modality?.takeIf { it.isNotEmpty() }
            ?.let { modalities -> modalities.map { modality -> ModalityMapper.fromModality(modality = modality) } }
            ?: ProgramConfigRepository.modalitiesOf(
                this.programConfigRepo.programConfigsDataSource.getProgramConfiguration(profile.programGUID)?.modalityRegistration
            ).apply { sortBy { it.first } }.map {
                ModalityMapper.fromIIDModality(iidModalityType = it.second)
            }

        Logger.debug(TAG, "Requested modality to add $requestedModalities")

        // Card Profile Validations
        when (val result = cardRepository().readProfile()) {
            is ApiResult.Success -> {
                this.accountBuilder = result.value
                accountBuilder?.let { this.privateGuid = it.readKey }
                Logger.info(TAG, "Reading Profile data Success : $accountBuilder")
            }
            is ApiResult.Failure -> {
                Logger.error(TAG, "Reading Profile data failed : ${result.error}")
                val error = ApiResult.Failure(result.error)
                reportKpi(
                    profile,
                    ValidationResult(
                        errorCode = error.error.code,
                        errorMessage = error.error.message
                    )
                )
                return error
            }
        }

        val blacklistPair = accountBuilder!!.toBlacklistPair()
        log(TAG, "Validate card profile started")
        val cardProfile = accountBuilder!!
        val programConfig = programConfigRepo.programConfigsDataSource.getProgramConfiguration(profile.programGUID)
        val configChain = ProgramConfigValidationChain()
        configChain.validators.add(ProgramConfigValidator(programConfig))
        val configResult = configChain.validate()
        // the result always wraps a validation result; its error tells whether the checks failed
        val profileResult = if (configResult.statusCode != 0) {
            ApiResult.Failure(configResult)
        } else {
            val profileChain = profileValidationChain(cardProfile)
            profileChain.validators.add(BlacklistValidator(blacklistPair.first, blacklistPair.second))
            profileChain.validators.add(CardProfileValidator(profileChain.cardProfile))
            profileChain.validators.add(RidValidator(profileChain.cardProfile, profile.rId))
            // When the card carries a cpAccountId, a second RidValidator also checks the rId
            // derived from that id and the program GUID, so both the supplied and the derived rId
            // must pass.
            cardProfile.cpAccountId?.let { cpAccountId ->
                profileChain.validators.add(
                    RidValidator(
                        profileChain.cardProfile,
                        RidGenerator.generateRid(cpAccountId, profile.programGUID)
                    )
                )
            }
            val profileChainResult = profileChain.validate()
            if (profileChainResult.statusCode != 0) {
                ApiResult.Failure(profileChainResult)
            } else {
                // the requested modalities must be ones the program config allows
                val programModalities = ModalityMapper.filterProgramModalities(
                    ProgramConfigRepository.modalitiesOf(
                        commonCardValidation.programConfigRepo.programConfigsDataSource
                            .getProgramConfiguration(profile.programGUID)?.modalityRegistration
                    ),
                    profile.modality,
                    false
                )
                // Null or empty after filtering gives error 1200; any remaining match yields an
                // empty ValidationResult, which the isFailure check below treats as passing.
                if (programModalities.isNullOrEmpty()) {
                    ApiResult.Failure(
                        ValidationResult(
                            errorCode = 1200,
                            errorMessage = "RA can only use modalities specified by the program"
                        )
                    )
                } else {
                    ApiResult.Failure(ValidationResult())
                }
            }
        }
        log(TAG, "Validate card profile completed")
        if (profileResult.error.isFailure()) {
            Logger.debug(
                TAG,
                "card data validation failed : ${describeError(profileResult.error)}"
            )
            // KPI call for error
            reportKpi(
                profile, ValidationResult(
                    errorCode = profileResult.error.code,
                    errorMessage = profileResult.error.message
                )
            )
            return profileResult
        }

        // check if modality is already present on card
        if (this.hasPrivateGuid()) {
            Logger.error(TAG, "Biometrics already present on card")
            val result = ValidationResult(
                errorCode = MODALITY_ALREADY_PRESENT_ERROR_CODE,
                errorMessage = MODALITY_ALREADY_PRESENT_ERROR_DESC
            )
            reportKpi(profile, result)
            return ApiResult.Failure(result)
        }

        // check if modality is already on local DB
        val obtainModalityFromDBResult = this.obtainModalityFromLocalDB()
        if (obtainModalityFromDBResult) {
            Logger.error(TAG, "Biometrics present in local DB")
            val result = ValidationResult(
                errorCode = MODALITY_ALREADY_PRESENT_LOCAL_ERROR_CODE,
                errorMessage = MODALITY_ALREADY_PRESENT_LOCAL_ERROR_DESC
            )
            reportKpi(profile, result)
            return ApiResult.Failure(result)
        }

        // check which modality needs to be added to card
        val filteredModalities = this.modalityFilterBasedOnPersonalisation()
        // A card that already has some modalities needs its current hashes read first; an empty
        // list means a first write, sent without lastHashes.
        if (cardModalities.isNotEmpty()) {
            return this.readHashes(
                modalities = cardModalities,
                filteredModalities = filteredModalities,
                profile = profile,
            )
        } else {
            Logger.debug(TAG, "Add Biometrics To Profile Validation Success")
            Logger.debug(TAG, "Relationship Identifier: ${profile.rId}")

            return ApiResult.Success(
                AddBioDataRequest(
                    cpAccountId = accountBuilder!!.cpAccountId!!,
                    rId = profile.rId,
                    programGUID = profile.programGUID,
                    consentId = profile.consentId,
                    encodedKey = privateGuid,
                    hashCode = privateGuid.hashOf(),
                    modality = profile.modality,
                    modalitiesToAdd = filteredModalities,
                    formFactor = profile.formFactor
                )
            )
        }
    }

    /**
     * Reads stored hashes only for the modalities already on the card and attaches them as
     * lastHashes; an empty result is treated as error 706 rather than as having no prior data.
     */
    private suspend fun readHashes(
        modalities: List<IIDAdvanceModalityType>,
        filteredModalities: List<Pair<Int, IIDModalityType>>,
        profile: ValidateBiometricsProfile
    ): ApiResult<AddBioDataRequest> {
        Logger.debug(TAG, "Add Biometrics To Profile Validation Success")
        Logger.debug(TAG, "Read hashes from card")
        Logger.debug(TAG, "Relationship Identifier: ${profile.rId}")

        val result = cardRepository().readCardHashes(modalities)
        when (result) {
            is ApiResult.Success -> {
                if (result.value.isEmpty()) {
                    Logger.error(TAG, "Card hash data is empty")
                    val result = ValidationResult(
                        errorCode = CARD_HASHES_NOT_PRESENT_ERROR_CODE,
                        errorMessage = CARD_HASHES_NOT_PRESENT_DESC
                    )
                    reportKpi(profile, result)
                    return toFailure(result)
                }

                return ApiResult.Success(
                    AddBioDataRequest(
                        cpAccountId = accountBuilder!!.cpAccountId!!,
                        rId = profile.rId,
                        programGUID = profile.programGUID,
                        consentId = profile.consentId,
                        encodedKey = privateGuid,
                        hashCode = privateGuid.hashOf(),
                        modality = profile.modality,
                        modalitiesToAdd = filteredModalities,
                        lastHashes = result.value,
                        formFactor = profile.formFactor
                    )
                )
            }
            is ApiResult.Failure -> {
                Logger.error(TAG, "Reading hash data from card failed : ${result.error}")
                val error = ApiResult.Failure(result.error)
                reportKpi(
                    profile,
                    ValidationResult(
                        errorCode = error.error.code,
                        errorMessage = error.error.message
                    )
                )
                return error
            }
        }
    }

    /**
     * Keeps only PALM_RIGHT, PALM_LEFT and FACE entries absent from both cardModalities and
     * localModalities, pairing each with its 1-based position in requestedModalities. Example:
     * requested [FACE, PALM_RIGHT, PALM_LEFT] with FACE on the card gives [(2, RIGHT_PALM), (3,
     * LEFT_PALM)]; other types are skipped.
     */
    private fun modalityFilterBasedOnPersonalisation(): List<Pair<Int, IIDModalityType>> {
        val modalityToAdd: MutableList<Pair<Int, IIDModalityType>> = mutableListOf()
        Logger.debug(TAG, "Modality presents on card: $cardModalities")
        requestedModalities.forEachIndexed { index, modality ->
            if (modality !in cardModalities && modality !in localModalities) {
                when (modality) {
                    IIDAdvanceModalityType.PALM_RIGHT -> {
                        modalityToAdd.add(Pair(index + 1, IIDModalityType.RIGHT_PALM))
                    }
                    IIDAdvanceModalityType.PALM_LEFT -> {
                        modalityToAdd.add(Pair(index + 1, IIDModalityType.LEFT_PALM))
                    }
                    IIDAdvanceModalityType.FACE -> {
                        modalityToAdd.add(Pair(index + 1, IIDModalityType.FACE))
                    }
                    else -> {}
                }
            }
        }
        Logger.debug(TAG, "Prepared list for missing modality = $modalityToAdd")
        return modalityToAdd
    }

    // Collects the modalities written on the card and tells whether all requested ones are among them
    private fun hasPrivateGuid(): Boolean {
        val cardProfile = this.accountBuilder!!
        // A null or empty readKey counts as no key, and the card's auth methods are then not read
        // at all.
        val isPrivateGuidPresent = cardProfile.readKey.isNullOrEmpty().not()
        if (isPrivateGuidPresent) {
            // Auth methods come from the personalisation config decoded from the card's hashes
            // batch; with none present cardModalities stays empty, yet containsAll is still
            // evaluated, and an empty requested list gives true.
            cardProfile.cardData
                .hashesBatch.let { hashBatch ->
                    PersonalizationConfig.fromCard(
                        hashBatch
                    ).authMethods
                }?.let {
                    it.forEach { modality ->
                        cardModalities.add(modality.toAdvanceModality())
                    }
                }.run {
                    return cardModalities.containsAll(requestedModalities)
                }
        } else {
            Logger.info(TAG, NO_MODALITY_ON_CARD)
        }

        return false
    }

    private suspend fun obtainModalityFromLocalDB(): Boolean {
        val cpAccountId = this.accountBuilder!!.cpAccountId!!
        // Both stores are queried on every call; either may return null, which simply contributes
        // no methods.
        val localDataResponse = this.userProfileRepository.localDataSource.getEntityById(cpAccountId = cpAccountId)
        val remoteResponse = this.userProfileRepository.remoteDataSource.getRemoteEntityById(cpAccountId = cpAccountId)

        // first validate auth methods present on DB
        val localData = localDataResponse?.auth
        val remoteData = remoteResponse?.auth
        // A set, so a method stored both locally and remotely counts once.
        val methods = mutableSetOf<String>()

        localData?.authMethods?.let { Logger.info(TAG, "Local Auth Methods : $it"); methods.addAll(it) }
        remoteData?.authMethods?.let { Logger.info(TAG, "Remote Auth Methods : $it"); methods.addAll(it) }

        Logger.info(TAG, "Local and Remote Merged Auth Methods : $methods");
        methods.toList().let { localAuthMethod ->
            if (localAuthMethod.isEmpty()) {
                // With no stored methods the account cannot already cover the request, so the 503
                // check passes.
                return false
            } else {
                localAuthMethod.forEach { localModality ->
                    localModalities.add(localModality.toAdvanceModality())
                }
                Logger.info(TAG, "Modality presents locally: $localModalities")

                // Only the account's own records decide the 503 error; cardModalities plays no
                // part here.
                return localModalities.containsAll(requestedModalities)
            }
        }
    }

    /**
     * Can run before the profile is read: with accountBuilder null every card-derived field is
     * passed as null. Transaction, form factor and event type are fixed for this use case, and the
     * result supplies the error code and message.
     */
    private fun reportKpi(profile: ValidateBiometricsProfile, result: ValidationResult) {
        val type = KpiLogsUtils.BasicDataRequest(
            programGuid = profile.programGUID,
            rId = profile.rId,
            bioTokenVaultId = accountBuilder?.readKey.hashOf()
        )
        val values = KpiLogsUtils.ProfileDataRequest(
            accountBuilder?.let { profileOf(it).modalities },
            accountBuilder?.cardData?.hashesBatch?.let {
                PersonalizationConfig.fromCard(it).authMethods
            },
            accountBuilder?.encodedKey?.let { it.encode() },
            accountBuilder?.cpAccountId
        )
        val params = KpiLogsUtils.SaveKpiLogsRequest(
            type,
            values,
            TransactionType.ADD_BIOMETRIC,
            FormFactor.CARD,
            EventType.REGISTRATION,
            result,
        )

        // The record is handed to KpiLogsUtils with the reporting repository; nothing is returned,
        // so logging does not change the failure the caller returns.
        KpiLogsUtils.saveKpiLogs(
            params,
            reportingLogsRepository
        )
    }
}
