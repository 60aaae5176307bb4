package core

import com.sylatix.compass.data.datasource.local.PacketDataSource
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.token.TokenType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometric.toModalityList
import com.sylatix.compass.model.biometrictoken.FormFactor
import java.util.EnumMap
import o.ApiResult
import o.CpIdGenerator
import o.BiometricIds
import app.AuthenticationMethod as AuthMethod
import app.CpCardManager
import o.PersonalizationConfig
import o.from
import impl.ConsentValidator
import o.AppLogger
import o.AuthMethods as AuthMethodModel
import o.BioDataModelMapper
import o.BiometricIdentificationUseCase as BaseIdentificationUseCase
import o.BiometricIdentificationUseCase.Companion.bestMatch as findBestMatch
import o.CpQrEntity as CpQrEntityModel
import o.CpQrRepository
import o.BioTokenJwtHelper
import o.DeviceConfigDataSource
import o.TokenLogRepository
import o.IidRepository
import o.ModalityMapper
import o.NetworkMonitor as EnvironmentInfoRepository
import o.ProgramConfigurationRepository
import o.RegistrationRepository
import o.SKMSCommands as MatchResult
import o.UserProfileRepository
import o.onVerifyMatch

/**
 * Identification use case working with local and remote user profiles.
 */
class IdentificationUseCase(
    iidRepository: IidRepository,
    programConfigurationRepository: ProgramConfigurationRepository,
    consentValidator: ConsentValidator,
    activationRepository: o.DeviceActivationRepository,
    environmentInfoRepository: EnvironmentInfoRepository,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val userProfileRepository: UserProfileRepository,
    val reportingLogsRepository: ReportingLogsRepository,
    private val tokenLogRepository: TokenLogRepository,
    private val cpCardManager: CpCardManager,
    private val cpQrRepository: CpQrRepository,
    registrationRepository: RegistrationRepository,
) : BaseIdentificationUseCase(
    iidRepository,
    programConfigurationRepository,
    consentValidator,
    activationRepository,
    environmentInfoRepository,
    userProfileRepository,
    registrationRepository,
) {

    /**
     * When true, a match that carries an rId caches its hashes before being resolved.
     */
    var useRemoteProfiles: Boolean = false

    /**
     * Handles an online match.
     *
     * Logs the KPI entry for the best match, then either caches its hashes when remote profiles are used,
     * or merges the local and remote profiles and stores the remote cards and QR codes locally.
     * The match is finally resolved to a JWT.
     *
     * @param model The biometric data model containing the captured biometric information
     * @param resultList List of all potential matches
     * @param captureRequest Request containing the capture parameters
     * @param resultProfileCard Optional card profile information if a card was used
     * @param transactionType Type of transaction being performed
     * @return ApiResult containing the JWT token if successful, or an error if failed
     */
    override suspend fun processOnlineMatches(
        model: BioDataModel,
        resultList: List<MatchResult>,
        captureRequest: CaptureBiometricRequest,
        resultProfileCard: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> {
        //Handle Online Match
        val bestMatchedResult = findBestMatch(resultList)
        val authType = userProfileRepository.cpAccountDao.getAuth(bestMatchedResult.accountIdentifier)?.authMethods
        Logger.debug(TAG, "Online match found")
        Logger.info(TAG, "handleOnlineMatchFound resultList : $resultList")
        Logger.info(TAG, "handleOnlineMatchFound authType $authType")
        Logger.info(TAG, "handleOnlineMatchFound bestMatch : $bestMatchedResult")
        Logger.debug(TAG, "handleOnlineMatchFound rid: ${bestMatchedResult.rid}")

        //Add Log
        KpiLogsUtils.BasicDataRequest(
            programGuid = captureRequest.programId,
            rId = bestMatchedResult.rid,
            reliantApplicationGuid = captureRequest.reliantAppGuid,
            bioTokenVaultId = bestMatchedResult.bioTokenVaultId,
        ).let { programInfoInput ->
            KpiLogsUtils.ProfileDataRequest(
                authType = authType ?: listOf("Biometric"),
                modalityName = BiometricIds.collectIds(model),
                cpAccountId = bestMatchedResult.accountIdentifier,
            ).let { resultInfo ->
                KpiLogsUtils.SaveKpiLogsRequest(
                    basicDataRequest = programInfoInput,
                    profileDataRequest = resultInfo,
                    transactionType = TransactionType.IDENTIFICATION,
                    formFactor = if (resultProfileCard != null) FormFactor.CARD else FormFactor.NONE,
                    eventType = EventType.VERIFICATION,
                ).apply {
                    KpiLogsUtils.saveKpiLogs(this, reportingLogsRepository)
                }
            }
        }

        //Generate jwt or resolution
        if (useRemoteProfiles && bestMatchedResult.rid.isNotEmpty()) {
            val resolution = cacheHashes(
                model = model,
                result = bestMatchedResult,
                programId = captureRequest.programId,
                biometricConsentId = captureRequest.biometricConsentId,
            )
            // Any non-success from caching is returned as is, so no JWT is produced for that
            // match.
            if (resolution !is ApiResult.Success) {
                return resolution
            }
            return resolveOnlineMatch(bestMatchedResult, resultList, captureRequest, model)
        } else {
            val rIdJwt = userProfileRepository.remoteDataSource.getEntity(bestMatchedResult.accountIdentifier)
            val cpAccount = userProfileRepository.cpAccountDao.getByAccountIdentifier(bestMatchedResult.accountIdentifier)
            val profile = when {
                cpAccount != null && rIdJwt != null -> {
                    Logger.debug(TAG, "Local and remote profile available")
                    val ms = mutableListOf<String>()
                    val extraMSList = mutableListOf<String>()
                    ms.addAll(cpAccount.auth.authMethods)
                    cpAccount.auth.extraAuthMethods?.let {
                        extraMSList.addAll(it)
                    }
                    ms.addAll(rIdJwt.auth.authMethods)
                    rIdJwt.auth.extraAuthMethods?.let {
                        extraMSList.addAll(it)
                    }
                    // Local methods come first, then remote ones, with duplicates dropped. The
                    // copy keeps the local row's id and packet.
                    cpAccount.copy(auth = AuthMethodModel(ms.distinct(), extraMSList.distinct()))
                }
                cpAccount == null && rIdJwt != null -> {
                    Logger.debug(TAG, "Only remote profile available")
                    // This entity is never inserted. It only serves as the baseline for
                    // computeDelta below.
                    CPAccountEntity(0L, rIdJwt.accountIdentifier, null, rIdJwt.bioTokenVaultId, "", rIdJwt.auth)
                }
                cpAccount == null && rIdJwt == null -> {
                    Logger.debug(TAG, "Profile not available")
                    null
                }
                else -> {
                    Logger.debug(TAG, "Only local profile not available")
                    // Reaching this branch means cpAccount is non-null and rIdJwt is null, because
                    // both-present is handled first, so this assertion cannot throw.
                    cpAccount!!
                }
            }

            // Creates the local profile and, when missing, the rId relationship
            fun saveUserProfile(authMethodModel: AuthMethodModel) {
                userProfileRepository.run {
                    val accountId = bestMatchedResult.accountIdentifier
                    val privateGuid = bestMatchedResult.privateGuid
                    val programId = captureRequest.programId
                    val consentId = captureRequest.biometricConsentId
                    val rId = bestMatchedResult.rid
                    // New profiles made here are attached to the TEMP packet. Profiles made in
                    // cacheHashes use the CACHED packet type.
                    val packetId = packetDao.getPacket(PacketDataSource.PacketType.TEMP).packetId
                    Logger.debug("UserProfileRepository", "Creating local profile")
                    cpAccountDao.insert(
                        CPAccountEntity(0L, accountId, privateGuid, CpIdGenerator.hashGuid(privateGuid), packetId, authMethodModel),
                    )
                    if (rId.isNotEmpty()) {
                        // The relationship is added only when this rId has no entry yet, so
                        // repeated matches do not duplicate it.
                        if (rIdDao.getByRId(rId) == null) {
                            Logger.debug("UserProfileRepository", "Adding rId relationship to cpAccount metadata")
                            saveMetadata(accountId, programId, consentId, rId)
                        }
                    }
                }
            }

            if (profile == null) {
                Logger.debug(TAG, "Local and remote profile are not available")
                saveUserProfile(PersonalizationConfig.from(bestMatchedResult.auth))
            } else if (cpAccount == null) {
                Logger.debug(TAG, "Local profile is not available")
                val (deltaUpdate, deltaAuth) = computeDelta(profile, bestMatchedResult)
                if (deltaUpdate) {
                    Logger.debug(TAG, "Creating local profile with delta auth method")
                    // A true deltaUpdate always comes with a non-null deltaAuth from computeDelta,
                    // so this branch always saves.
                    deltaAuth?.let { saveUserProfile(it) }
                } else {
                    Logger.debug(TAG, "Creating local profile with match auth method")
                    saveUserProfile(PersonalizationConfig.from(bestMatchedResult.auth))
                }
            } else {
                Logger.debug(TAG, "Remote profile is not available")
                val (deltaUpdate, deltaAuth) = computeDelta(profile, bestMatchedResult)
                if (deltaUpdate && deltaAuth != null) {
                    Logger.debug(TAG, "Local profile available updating auth method")
                    userProfileRepository.setAuthMethod(profile.accountIdentifier, deltaAuth, false)
                }
            }
            bestMatchedResult.cardConsumerIds?.let { cards ->
                cards.forEach { card ->
                    val consumerDeviceNumber = card.consumerDeviceNumber
                    val cardStatus = card.status
                    // Cards are keyed by consumerDeviceNumber. A known card gets only its status
                    // overwritten by the remote value, and its cardId and account stay as stored.
                    if (cpCardManager.dataSource.cardDao.getByConsumerDeviceNumber(consumerDeviceNumber) == null) {
                        Logger.debug(TAG, "Adding remote card in local")
                        val cpCardEntity = CPCardEntity(
                            consumerDeviceId = card.consumerDeviceId,
                            consumerDeviceNumber = consumerDeviceNumber,
                            status = cardStatus,
                            accountIdentifier = bestMatchedResult.accountIdentifier,
                        )
                        cpCardManager.dataSource.cardDao.insert(cpCardEntity)
                    } else {
                        Logger.debug(TAG, "Card found in local updating status fetched from remote")
                        cpCardManager.dataSource.cardDao.cpCardDao
                            .updateCardStatusByConsumerDeviceNumber(cardStatus, consumerDeviceNumber)
                    }
                }
            }
            bestMatchedResult.qrConsumerIds?.let { qrList ->
                qrList.forEach { qrCode ->
                    val consumerDeviceNumber = qrCode.consumerDeviceNumber
                    val qrStatus = qrCode.status
                    // A known QR code gets only its status updated from the remote value.
                    if (cpQrRepository.findQr(consumerDeviceNumber) == null) {
                        Logger.debug(TAG, "Adding remote QR in local")
                        val cpQrEntity = CpQrEntityModel(
                            id = 0,
                            consumerDeviceNumber = consumerDeviceNumber,
                            status = qrStatus,
                            accountIdentifier = bestMatchedResult.accountIdentifier,
                        )
                        cpQrRepository.insert(cpQrEntity)
                    } else {
                        Logger.debug(TAG, "QR found in local updating status fetched from remote")
                        cpQrRepository.updateStatus(qrStatus, consumerDeviceNumber)
                    }
                }
            }
            return resolveOnlineMatch(bestMatchedResult, resultList, captureRequest, model)
        }
    }

    /**
     * Resolves an online match to a JWT.
     *
     * When the match has no rId, the rId is looked up in the local or remote table for the best match;
     * if none is found, offline deduplication is used instead.
     *
     * @param result The match result containing account information
     * @param resultList List of all potential matches
     * @param activateRequest Request containing the capture parameters
     * @param model The biometric data model
     * @return ApiResult containing the JWT token if successful, or the offline deduplication result
     */
    private suspend fun resolveOnlineMatch(
        result: MatchResult,
        resultList: List<MatchResult>,
        activateRequest: CaptureBiometricRequest,
        model: BioDataModel,
    ): ApiResult<String> = if (result.rid.isBlank()) {
        // The lookup uses the best match of resultList again, not result. Both callers pass that
        // same best match as result.
        if (findBestMatch(resultList).accountIdentifier.isNotBlank()) {
            Logger.debug(TAG, "Online account found with no RID")
            val rid = userProfileRepository.fetchRelationshipIdentifier(findBestMatch(resultList).accountIdentifier, activateRequest.programId)?.first
            Logger.debug(TAG, "RID fetched from local or remote table: $rid")
            // Fetching RID from local or remote table has finished. But RID is still null/empty
            if (rid.isNullOrBlank()) {
                Logger.debug(
                    TAG,
                    "R-Id not found in local and remote table, falling back to offline deduplication",
                )
                AppLogger.log(TAG, "local profile search rId not found")
                identifyLocally(model, activateRequest, null)
            } else {
                val jwt = generateJwt(rid, findBestMatch(resultList), activateRequest)
                AppLogger.log(TAG, "Local profile search rId fetched")
                Logger.info(TAG, "Generated JWT out")
                ApiResult.Success(jwt)
            }
        } else {
            Logger.debug(TAG, "Online account identifier is blank")
            identifyLocally(model, activateRequest, null)
        }
    } else {
        // When the match carries an rId, the JWT is built directly with no local or remote lookup.
        ApiResult.Success(generateJwt(result.rid, result, activateRequest))
    }

    /**
     * Handles an offline match.
     *
     * Logs the KPI entry for the best match and returns a JWT for its rId, or a new token when no rId is known.
     * When remote profiles are used, the hashes are cached first and a failed caching result is returned as is.
     *
     * @param model The biometric data model
     * @param resultList List of all potential matches
     * @param activateRequest Request containing the capture parameters
     * @param resultProfileCard Optional card profile information
     * @param transactionType Type of transaction being performed
     * @return ApiResult containing the JWT token
     */
    override suspend fun processLocalMatches(
        model: BioDataModel,
        resultList: List<MatchResult>,
        activateRequest: CaptureBiometricRequest,
        resultProfileCard: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> {
        val bestMatch = findBestMatch(resultList)
        // The offline rId comes from the repository lookup, not from bestMatch.rId, and this
        // looked-up value is the one logged and used in the JWT.
        val rid = userProfileRepository.fetchRelationshipIdentifier(bestMatch.accountIdentifier, activateRequest.programId)?.first
        val authType = userProfileRepository.cpAccountDao.getAuth(bestMatch.accountIdentifier)?.authMethods
        Logger.debug(TAG, "Offline Match Found")
        Logger.info(TAG, "handleOfflineMatchFound resultList : $resultList")
        Logger.info(TAG, "handleOfflineMatchFound authType $authType")
        Logger.info(TAG, "handleOfflineMatchFound bestMatch : $bestMatch")
        Logger.debug(TAG, "handleOfflineMatchFound rid: $rid")

        //Add Log
        KpiLogsUtils.BasicDataRequest(
            programGuid = activateRequest.programId,
            rId = rid,
            reliantApplicationGuid = activateRequest.reliantAppGuid,
            bioTokenVaultId = bestMatch.bioTokenVaultId,
        ).let { programInfoInput ->
            KpiLogsUtils.ProfileDataRequest(
                authType = authType ?: listOf("Biometric"),
                modalityName = BiometricIds.collectIds(model),
                cpAccountId = bestMatch.accountIdentifier,
            ).let { resultInfo ->
                KpiLogsUtils.SaveKpiLogsRequest(
                    basicDataRequest = programInfoInput,
                    profileDataRequest = resultInfo,
                    transactionType = TransactionType.IDENTIFICATION,
                    formFactor = if (resultProfileCard != null) FormFactor.CARD else FormFactor.NONE,
                    eventType = EventType.VERIFICATION,
                ).apply {
                    KpiLogsUtils.saveKpiLogs(this, reportingLogsRepository)
                }
            }
        }

        // Generate jwt or resolution
        return if (useRemoteProfiles && bestMatch.rid.isNotEmpty()) {
            // Caching is gated on bestMatch.rId, while the token uses the looked-up rid. The
            // private GUID from a successful caching result is discarded.
            cacheHashes(
                model = model,
                result = bestMatch,
                programId = activateRequest.programId,
                biometricConsentId = activateRequest.biometricConsentId,
            ).let { resolution ->
                resolution.takeIf {
                    // A non-success result is returned as is. A success is replaced by the token
                    // from successWithRid.
                    it !is ApiResult.Success
                } ?: successWithRid(rid, activateRequest, bestMatch)
            }
        } else {
            successWithRid(rid, activateRequest, bestMatch)
        }
    }

    /**
     * Generates a success result with either a JWT token for the RID or a new token.
     *
     * @param rid Optional device relationship identifier
     * @param activateRequest Request containing the capture parameters
     * @param bestMatch The best match result
     * @return ApiResult containing the generated token
     */
    private fun successWithRid(
        rid: String?,
        activateRequest: CaptureBiometricRequest,
        bestMatch: MatchResult,
    ) = if (rid.isNullOrBlank()) {
        // A blank or missing rid yields the no-match token instead of a JWT.
        ApiResult.Success(generateRid(activateRequest))
    } else {
        ApiResult.Success(generateJwt(rid, bestMatch, activateRequest))
    }

    /**
     * Reports a no-match scenario.
     *
     * Logs the KPI entry for the no-match and returns a new token.
     *
     * @param model The biometric data model
     * @param activateRequest Request containing the capture parameters
     * @param transactionStatus Status of the transaction
     * @param resultProfileCard Optional card profile information
     * @param transactionType Type of transaction being performed
     * @return ApiResult containing a new token
     */
    override suspend fun identifyOffline(
        model: BioDataModel,
        activateRequest: CaptureBiometricRequest,
        transactionStatus: Boolean,
        resultProfileCard: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> {
        Logger.debug(TAG, "No Match Found")
        // logNoMatch always records TransactionType.IDENTIFICATION, so the transactionType passed
        // in does not affect the entry.
        prepareOffline(model, activateRequest, transactionStatus, resultProfileCard, null)
        return ApiResult.Success(generateRid(activateRequest))
    }

    /**
     * Logs the KPI entry for a no-match scenario.
     */
    override suspend fun prepareOffline(
        model: BioDataModel,
        activateRequest: CaptureBiometricRequest,
        transactionStatus: Boolean,
        resultProfileCard: CardProfile?,
        transactionType: TransactionType?,
    ) {
        KpiLogsUtils.BasicDataRequest(
            programGuid = activateRequest.programId,
            reliantApplicationGuid = activateRequest.reliantAppGuid,
        ).let { programInfoInput ->

            KpiLogsUtils.ProfileDataRequest(
                authType = listOf("No Authentication"),
                modalityName = BiometricIds.collectIds(model),
                cpAccountId = resultProfileCard?.cpAccountId,
            ).let { resultInfo ->

                KpiLogsUtils.SaveKpiLogsRequest(
                    basicDataRequest = programInfoInput,
                    profileDataRequest = resultInfo,
                    transactionType = TransactionType.IDENTIFICATION,
                    formFactor = if (resultProfileCard != null) FormFactor.CARD else FormFactor.NONE,
                    eventType = EventType.VERIFICATION,
                    isOnline = transactionStatus,
                ).apply {
                    KpiLogsUtils.saveKpiLogs(this, reportingLogsRepository)
                }
            }
        }
    }

    /**
     * Generates a JWT token for the given RID and match result and logs the token generation.
     *
     * @param rId The device relationship identifier
     * @param result The match result
     * @param captureRequest Request containing the capture parameters
     * @return The generated JWT token
     */
    private fun generateJwt(rId: String, result: MatchResult, captureRequest: CaptureBiometricRequest): String {
        val deviceConfiguration = deviceConfigDataSource.deviceConfigDao.getEntity()
        val token = BioTokenJwtHelper.buildMatchToken(
            relationshipId = rId,
            currentDeviceConfig = deviceConfiguration,
            reliantAppGuid = captureRequest.reliantAppGuid!!,
            programId = captureRequest.programId,
            matchList = result.modalityMatches.onVerifyMatch(),
            type = TokenType.IDENTIFICATION,
        )
        // The token is logged only after generation succeeds, with the same modalities that went
        // into the JWT.
        tokenLogRepository.saveToken(
            programId = captureRequest.programId,
            reliantAppGuid = captureRequest.reliantAppGuid!!,
            relationshipId = rId,
            modalityList = result.modalityMatches.onVerifyMatch().toModalityList(),
            tokenType = TokenType.IDENTIFICATION,
        )
        return token
    }

    /**
     * Generates a JWT token with an empty RID and logs the token generation.
     *
     * @param captureRequest Request containing the capture parameters
     * @return The generated JWT token
     */
    private fun generateRid(captureRequest: CaptureBiometricRequest): String {
        val deviceConfiguration = deviceConfigDataSource.deviceConfigDao.getEntity()
        // The no-match token is built with an empty rId and logged without one.
        val token = BioTokenJwtHelper.buildNoMatchToken(
            relationshipId = "",
            currentDeviceConfig = deviceConfiguration,
            reliantAppGuid = captureRequest.reliantAppGuid!!,
            programId = captureRequest.programId,
            type = TokenType.IDENTIFICATION,
        )
        tokenLogRepository.saveToken(
            programId = captureRequest.programId,
            reliantAppGuid = captureRequest.reliantAppGuid!!,
            tokenType = TokenType.IDENTIFICATION,
        )
        return token
    }

    /**
     * Caches the biometric hashes of a match.
     *
     * Without new hashes only the rId relationship is added when missing. Otherwise the local profile is
     * created or its auth methods are updated, the rId relationship is added when missing and the hashes are
     * saved in the IID repository.
     *
     * @param model The biometric data model
     * @param result The match result
     * @param programId The program identifier
     * @param biometricConsentId The biometric consent identifier
     * @return ApiResult containing the private GUID, or the result of saving the hashes
     */
    private suspend fun cacheHashes(
        model: BioDataModel,
        result: MatchResult,
        programId: String,
        biometricConsentId: String?,
    ): ApiResult<String> {
        Logger.debug(TAG, "Caching hashes...")
        val accountIdentifier = result.accountIdentifier
        Logger.verbose(
            TAG,
            "Identification result found. Caching new hashes if any: Account Identifier: $accountIdentifier $model",
        )
        val authMethods = result.auth
        // Only the first Biometric auth method of the match is used. Each resolution's modality
        // picks its hash from keyMap if one exists. For example, resolutions mapping to A and B
        // with keyMap holding only A give a single entry for A.
        val keyMap = keysExcludingAdvanced(result.privateGuid, model)
        val hashesToAdd = authMethods
            .filterIsInstance<AuthMethod.Biometric>()
            .firstOrNull()?.let { authNode ->
                EnumMap<IIDAdvanceModalityType, ByteArray>(IIDAdvanceModalityType::class.java).apply {
                    authNode.modalities.map { it.modality }.forEach { mod ->
                        keyMap[mod]?.let {
                            put(mod, it)
                        }
                    }
                }
            }.orEmpty()

        Logger.info(TAG, "Hashes to add to Local Profile: ${hashesToAdd.keys}")

        // This branch does not check for an empty rId. Both callers reach cacheHashes only when
        // the rId is non-empty.
        return if (hashesToAdd.isEmpty()) {
            val relationshipMatch = userProfileRepository.accountDao.getAccountByRid(result.rid)?.accountIdentifier
            if (relationshipMatch.isNullOrBlank()) {
                Logger.debug(TAG, "Adding rId relationship to cpAccount metadata")
                userProfileRepository.saveMetadata(result.accountIdentifier, programId, biometricConsentId, result.rid)
            }
            Logger.debug(TAG, "No hashes to update returning private guid ${result.privateGuid}")
            // The private GUID is returned as Success. Callers only test for Success and then
            // build their own token.
            ApiResult.Success(result.privateGuid)
        } else {
            val cpAccountId = result.accountIdentifier
            val privateGuid = result.privateGuid
            val rId = result.rid
            val authMethodModel = PersonalizationConfig.from(result.auth)
            // This runs before the findAccount check, so a profile removed here is inserted again
            // below rather than updated.
            userProfileRepository.cpAccountDao.dao.deleteProfileByPacketId("CACHED_PACKET")
            val packetType = PacketDataSource.PacketType.CACHED
            if (userProfileRepository.cpAccountDao.getByAccountIdentifier(cpAccountId) == null) {
                val packetId = userProfileRepository.packetDao.getPacket(packetType).packetId
                Logger.debug("UserProfileRepository", "Creating local profile")
                userProfileRepository.cpAccountDao.insert(
                    CPAccountEntity(0L, cpAccountId, privateGuid, CpIdGenerator.hashGuid(privateGuid), packetId, authMethodModel),
                )
            } else {
                Logger.debug("UserProfileRepository", "Profile exists updating auth methods though")
                userProfileRepository.updateAuthMethods(cpAccountId, authMethodModel)
            }
            if (rId.isNotEmpty() && userProfileRepository.rIdDao.getByRId(rId) == null) {
                Logger.debug("UserProfileRepository", "Adding rId relationship to cpAccount metadata")
                userProfileRepository.saveMetadata(cpAccountId, programId, biometricConsentId, rId)
            }
            Logger.debug(TAG, "Updating hashes with private guid ${result.privateGuid}")
            // The save result becomes the method's result, so a failed save stops identify and
            // identifyOffline from returning a JWT.
            iidRepository.updateModel(
                model = BioDataModelMapper.toBioDataModel(hashesToAdd, result.privateGuid),
                deviceId = result.privateGuid,
                token = CpIdGenerator.hashGuid(result.privateGuid),
            )
        }
    }

    /**
     * Computes the auth methods of the match that the profile does not have yet.
     *
     * @return true with the missing auth methods, or false with null when nothing is missing
     */
    private fun computeDelta(entity: CPAccountEntity, result: MatchResult): Pair<Boolean, AuthMethodModel?> {
        val matchAuth = PersonalizationConfig.from(result.auth)
        val localAuth = entity.auth
        val deltaMethods = mutableListOf<String>()
        // List subtraction drops every occurrence found locally. For example, match ["Biometric",
        // "Passcode"] minus local ["Biometric"] gives ["Passcode"].
        deltaMethods.addAll(matchAuth.authMethods - localAuth.authMethods)
        val localExtra = localAuth.extraAuthMethods
        val deltaExtra = if (localExtra != null) {
            // Extra methods are compared by modality type, not by string. Any missing extra method
            // also adds "Biometric" to the plain delta below.
            matchAuth.extraAuthMethods?.filter {
                !localExtra.map(ModalityMapper::read).contains(ModalityMapper.read(it))
            } ?: matchAuth.extraAuthMethods
        } else {
            matchAuth.extraAuthMethods
        }
        if (!deltaExtra.isNullOrEmpty()) {
            deltaMethods.add("Biometric")
        }
        val distinctMethods = deltaMethods.distinct().toMutableList()
        // The pair is false with null only when both plain and extra methods are missing nothing.
        // Otherwise deltaExtra may be null or empty in the returned model.
        return if (deltaExtra.isNullOrEmpty() && distinctMethods.isEmpty()) {
            Pair(false, null)
        } else {
            Pair(true, AuthMethodModel(distinctMethods, deltaExtra))
        }
    }

    companion object {
        private const val TAG = "IdentificationUseCase"
    }
}
