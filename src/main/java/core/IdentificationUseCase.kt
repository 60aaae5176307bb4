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
import o.BioDataMapper

/**
 * Identification use case working with local and remote user profiles.
 */
class IdentificationUseCase(
    private val iidRepository: IidRepository,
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
    override suspend fun identify(
        model: BioDataModel,
        resultList: List<MatchResult>,
        captureRequest: CaptureBiometricRequest,
        resultProfileCard: CardProfile?,
        transactionType: TransactionType,
    ): ApiResult<String> {
        //Handle Online Match
        val bestMatchedResult = findBestMatch(resultList)
        val authType = userProfileRepository.cpAccountDao.findAuthMethods(bestMatchedResult.cpAccountId)?.authMethods
        Logger.debug(TAG, "Online match found")
        Logger.info(TAG, "handleOnlineMatchFound resultList : $resultList")
        Logger.info(TAG, "handleOnlineMatchFound authType $authType")
        Logger.info(TAG, "handleOnlineMatchFound bestMatch : $bestMatchedResult")
        Logger.debug(TAG, "handleOnlineMatchFound rid: ${bestMatchedResult.rId}")

        //Add Log
        KpiLogsUtils.BasicDataRequest(
            programGuid = captureRequest.programId,
            rId = bestMatchedResult.rId,
            reliantApplicationGuid = captureRequest.reliantAppGuid,
            bioTokenVaultId = bestMatchedResult.correlationId,
        ).let { programInfoInput ->
            KpiLogsUtils.ProfileDataRequest(
                authType = authType ?: listOf("Biometric"),
                modalityName = BioDataMapper.toStringList(model),
                cpAccountId = bestMatchedResult.cpAccountId,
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
        if (useRemoteProfiles && bestMatchedResult.rId.isNotEmpty()) {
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
            val rIdJwt = userProfileRepository.remoteDataSource.findAccount(bestMatchedResult.cpAccountId)
            val cpAccount = userProfileRepository.cpAccountDao.findAccount(bestMatchedResult.cpAccountId)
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
                    val accountId = bestMatchedResult.cpAccountId
                    val privateGuid = bestMatchedResult.privateGuid
                    val programId = captureRequest.programId
                    val consentId = captureRequest.biometricConsentId
                    val rId = bestMatchedResult.rId
                    // New profiles made here are attached to the TEMP packet. Profiles made in
                    // cacheHashes use the CACHED packet type.
                    val packetId = packetDao.findByType(PacketDataSource.PacketType.TEMP).packetId
                    Logger.debug("UserProfileRepository", "Creating local profile")
                    cpAccountDao.insert(
                        CPAccountEntity(0L, accountId, privateGuid, CpIdGenerator.hashGuid(privateGuid), packetId, authMethodModel),
                    )
                    if (rId.isNotEmpty()) {
                        // The relationship is added only when this rId has no entry yet, so
                        // repeated matches do not duplicate it.
                        if (rIdDao.find(rId) == null) {
                            Logger.debug("UserProfileRepository", "Adding rId relationship to cpAccount metadata")
                            addRelationship(accountId, programId, consentId, rId)
                        }
                    }
                }
            }

            if (profile == null) {
                Logger.debug(TAG, "Local and remote profile are not available")
                saveUserProfile(bestMatchedResult.matchedAuth.toAuthModel())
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
                    saveUserProfile(bestMatchedResult.matchedAuth.toAuthModel())
                }
            } else {
                Logger.debug(TAG, "Remote profile is not available")
                val (deltaUpdate, deltaAuth) = computeDelta(profile, bestMatchedResult)
                if (deltaUpdate && deltaAuth != null) {
                    Logger.debug(TAG, "Local profile available updating auth method")
                    userProfileRepository.updateAuthMethods(profile.accountIdentifier, deltaAuth, false)
                }
            }
            bestMatchedResult.cards?.let { cards ->
                cards.forEach { card ->
                    val consumerDeviceNumber = card.consumerDeviceNumber
                    val cardStatus = card.status
                    // Cards are keyed by consumerDeviceNumber. A known card gets only its status
                    // overwritten by the remote value, and its cardId and account stay as stored.
                    if (cpCardManager.findCard(consumerDeviceNumber) == null) {
                        Logger.debug(TAG, "Adding remote card in local")
                        val cpCardEntity = CPCardEntity(
                            cardId = card.cardId,
                            consumerDeviceNumber = consumerDeviceNumber,
                            status = cardStatus,
                            accountIdentifier = bestMatchedResult.cpAccountId,
                        )
                        cpCardManager.cardRepository.localDataSource.insert(cpCardEntity)
                    } else {
                        Logger.debug(TAG, "Card found in local updating status fetched from remote")
                        cpCardManager.cardRepository.localDataSource.cardDao
                            .updateCardStatusByConsumerDeviceNumber(cardStatus, consumerDeviceNumber)
                    }
                }
            }
            bestMatchedResult.qrCodes?.let { qrList ->
                qrList.forEach { qrCode ->
                    val consumerDeviceNumber = qrCode.cardId
                    val qrStatus = qrCode.status
                    // A known QR code gets only its status updated from the remote value.
                    if (cpQrRepository.findQr(consumerDeviceNumber) == null) {
                        Logger.debug(TAG, "Adding remote QR in local")
                        val cpQrEntity = CpQrEntityModel(
                            id = 0,
                            qrId = consumerDeviceNumber,
                            status = qrStatus,
                            accountId = bestMatchedResult.cpAccountId,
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
    ): ApiResult<String> = if (result.rId.isBlank()) {
        // The lookup uses the best match of resultList again, not result. Both callers pass that
        // same best match as result.
        if (findBestMatch(resultList).cpAccountId.isNotBlank()) {
            Logger.debug(TAG, "Online account found with no RID")
            val rid = userProfileRepository.findRid(findBestMatch(resultList).cpAccountId, activateRequest.programId)?.first
            Logger.debug(TAG, "RID fetched from local or remote table: $rid")
            // Fetching RID from local or remote table has finished. But RID is still null/empty
            if (rid.isNullOrBlank()) {
                Logger.debug(
                    TAG,
                    "R-Id not found in local and remote table, falling back to offline deduplication",
                )
                logEvent(TAG, "local profile search rId not found")
                deduplicateOffline(model, activateRequest, null)
            } else {
                val jwt = generateJwt(rid, findBestMatch(resultList), activateRequest)
                logEvent(TAG, "Local profile search rId fetched")
                Logger.info(TAG, "Generated JWT out")
                ApiResult.Success(jwt)
            }
        } else {
            Logger.debug(TAG, "Online account identifier is blank")
            deduplicateOffline(model, activateRequest, null)
        }
    } else {
        // When the match carries an rId, the JWT is built directly with no local or remote lookup.
        ApiResult.Success(generateJwt(result.rId, result, activateRequest))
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
    override suspend fun identifyOffline(
        model: BioDataModel,
        resultList: List<MatchResult>,
        activateRequest: CaptureBiometricRequest,
        resultProfileCard: CardProfile?,
        transactionType: TransactionType,
    ): ApiResult<String> {
        val bestMatch = findBestMatch(resultList)
        // The offline rId comes from the repository lookup, not from bestMatch.rId, and this
        // looked-up value is the one logged and used in the JWT.
        val rid = userProfileRepository.findRid(bestMatch.cpAccountId, activateRequest.programId)?.first
        val authType = userProfileRepository.cpAccountDao.findAuthMethods(bestMatch.cpAccountId)?.authMethods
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
            bioTokenVaultId = bestMatch.correlationId,
        ).let { programInfoInput ->
            KpiLogsUtils.ProfileDataRequest(
                authType = authType ?: listOf("Biometric"),
                modalityName = BioDataMapper.toStringList(model),
                cpAccountId = bestMatch.cpAccountId,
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
        return if (useRemoteProfiles && bestMatch.rId.isNotEmpty()) {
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
    override suspend fun reportNoMatch(
        model: BioDataModel,
        activateRequest: CaptureBiometricRequest,
        transactionStatus: Boolean,
        resultProfileCard: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> {
        Logger.debug(TAG, "No Match Found")
        // logNoMatch always records TransactionType.IDENTIFICATION, so the transactionType passed
        // in does not affect the entry.
        logNoMatch(model, activateRequest, transactionStatus, resultProfileCard, null)
        return ApiResult.Success(generateRid(activateRequest))
    }

    /**
     * Logs the KPI entry for a no-match scenario.
     */
    override suspend fun logNoMatch(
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
                modalityName = BioDataMapper.toStringList(model),
                cpAccountId = resultProfileCard?.type,
            ).let { resultInfo ->

                KpiLogsUtils.SaveKpiLogsRequest(
                    basicDataRequest = programInfoInput,
                    profileDataRequest = resultInfo,
                    transactionType = TransactionType.IDENTIFICATION,
                    formFactor = if (resultProfileCard != null) FormFactor.CARD else FormFactor.NONE,
                    eventType = EventType.VERIFICATION,
                    transactionStatus = transactionStatus,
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
        val deviceConfiguration = deviceConfigDataSource.configurationDao.getEntity()
        val token = JwtGenerator.generate(
            rId = rId,
            deviceConfiguration = deviceConfiguration,
            reliantAppGuid = captureRequest.reliantAppGuid!!,
            programId = captureRequest.programId,
            modalityList = result.fromResult(),
            tokenType = TokenType.IDENTIFICATION,
        )
        // The token is logged only after generation succeeds, with the same modalities that went
        // into the JWT.
        tokenLogRepository.log(
            programId = captureRequest.programId,
            reliantAppGuid = captureRequest.reliantAppGuid!!,
            rId = rId,
            modalityList = result.fromResult().toModalityList(),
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
        val deviceConfiguration = deviceConfigDataSource.configurationDao.getEntity()
        // The no-match token is built with an empty rId and logged without one.
        val token = JwtGenerator.generateNoMatch(
            rId = "",
            deviceConfiguration = deviceConfiguration,
            reliantAppGuid = captureRequest.reliantAppGuid!!,
            programId = captureRequest.programId,
            tokenType = TokenType.IDENTIFICATION,
        )
        tokenLogRepository.logWithoutRid(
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
        val accountIdentifier = result.cpAccountId
        Logger.verbose(
            TAG,
            "Identification result found. Caching new hashes if any: Account Identifier: $accountIdentifier $model",
        )
        val authMethods = result.matchedAuth
        // Only the first Biometric auth method of the match is used. Each resolution's modality
        // picks its hash from keyMap if one exists. For example, resolutions mapping to A and B
        // with keyMap holding only A give a single entry for A.
        val keyMap = collectHashes(result.privateGuid, model)
        val hashesToAdd = authMethods
            .filterIsInstance<AuthMethod.Biometric>()
            .firstOrNull()?.let { authNode ->
                EnumMap<IIDAdvanceModalityType, ByteArray>(IIDAdvanceModalityType::class.java).apply {
                    authNode.resolutions.map { it.modality.toIIDModality() }.forEach { mod ->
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
            val relationshipMatch = userProfileRepository.cpAccountDao.findByRid(result.rId)?.accountIdentifier
            if (relationshipMatch.isNullOrBlank()) {
                Logger.debug(TAG, "Adding rId relationship to cpAccount metadata")
                userProfileRepository.addRelationship(result.cpAccountId, programId, biometricConsentId, result.rId)
            }
            Logger.debug(TAG, "No hashes to update returning private guid ${result.privateGuid}")
            // The private GUID is returned as Success. Callers only test for Success and then
            // build their own token.
            ApiResult.Success(result.privateGuid)
        } else {
            val cpAccountId = result.cpAccountId
            val privateGuid = result.privateGuid
            val rId = result.rId
            val authMethodModel = result.matchedAuth.toAuthModel()
            // This runs before the findAccount check, so a profile removed here is inserted again
            // below rather than updated.
            userProfileRepository.cpAccountDao.dao.deleteProfileByPacketId("CACHED_PACKET")
            val packetType = PacketDataSource.PacketType.CACHED
            if (userProfileRepository.cpAccountDao.findAccount(cpAccountId) == null) {
                val packetId = userProfileRepository.packetDao.findByType(packetType).packetId
                Logger.debug("UserProfileRepository", "Creating local profile")
                userProfileRepository.cpAccountDao.insert(
                    CPAccountEntity(0L, cpAccountId, privateGuid, CpIdGenerator.hashGuid(privateGuid), packetId, authMethodModel),
                )
            } else {
                Logger.debug("UserProfileRepository", "Profile exists updating auth methods though")
                userProfileRepository.updateAuthMethods(cpAccountId, authMethodModel)
            }
            if (rId.isNotEmpty() && userProfileRepository.rIdDao.find(rId) == null) {
                Logger.debug("UserProfileRepository", "Adding rId relationship to cpAccount metadata")
                userProfileRepository.addRelationship(cpAccountId, programId, biometricConsentId, rId)
            }
            Logger.debug(TAG, "Updating hashes with private guid ${result.privateGuid}")
            // The save result becomes the method's result, so a failed save stops identify and
            // identifyOffline from returning a JWT.
            iidRepository.save(
                hashMap = hashesToAdd.toBioDataModel(result.privateGuid),
                privateGuid = result.privateGuid,
                publicGuid = CpIdGenerator.hashGuid(result.privateGuid),
            )
        }
    }

    /**
     * Computes the auth methods of the match that the profile does not have yet.
     *
     * @return true with the missing auth methods, or false with null when nothing is missing
     */
    private fun computeDelta(entity: CPAccountEntity, result: MatchResult): Pair<Boolean, AuthMethodModel?> {
        val matchAuth = result.matchedAuth.toAuthModel()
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
                !localExtra.toModalityTypes().contains(it.toModalityType())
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
