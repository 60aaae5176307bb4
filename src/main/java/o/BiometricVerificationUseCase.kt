/*
 * Verifies a biometric capture returned in an Intent against the reference hashes carried in a
 * verification request, and returns a signed verification token. `invoke` first checks and parses
 * the Intent, then builds the reference model and asks `IidRepository` for matches. A non-empty
 * match list leads to a relationship lookup, a KPI event, a token-log entry and a match JWT. An
 * empty list still succeeds, but with a no-match JWT and a token-log entry that has no
 * relationship, while a matcher failure yields a failure result. `emitEventLogs` is the shared
 * step that turns each outcome into one KPI log record.
 */
package o

import android.content.Intent

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.domain.models.token.TokenType
import com.sylatix.compass.kernel.core.biometrics.model.CaptureBiometricVerificationRequest
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometric.toModalityList
import com.sylatix.compass.model.biometrictoken.FormFactor
import impl.ConsentValidator

/**
 * Verifies a captured biometric against the reference biometric of the request.
 */
class BiometricVerificationUseCase(
    val biometricMatcher: IidRepository,
    val programConfigurationRepository: ProgramConfigurationRepository,
    getRetryLimitUseCase: ConsentValidator,
    activationRepository: DeviceActivationRepository,
    private val userProfileRepository: UserProfileRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val deviceConfigDataSource: DeviceConfigDataSource,
    private val tokenLogRepository: TokenLogRepository,
    private val jwtHelper: BioTokenJwtHelper,
) : BiometricUseCase(
    biometricMatcher,
    programConfigurationRepository,
    getRetryLimitUseCase,
    activationRepository,
) {
    /**
     * This base-class hook is not supported here and throws, so verification has to go through
     * `invoke`.
     */
    override suspend fun processBiometricData(
        bioDataModel: BioDataModel,
        captureRequest: CaptureBiometricRequest,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile?,
    ): ApiResult<String> = throw UnsupportedOperationException()

    /**
     * Both the match and the no-match outcomes return Success holding a JWT string. Failure is
     * returned only when the capture cannot be used or when the matcher itself fails.
     */
    suspend operator fun invoke(
        captureBiometricVerificationRequest: CaptureBiometricVerificationRequest,
        intent: Intent,
    ): ApiResult<String> {
        // `parseIntent` is reached only when `validateIntent` reports code 0. A null parse result
        // falls through to the same failure with errorCode 500.
        val result = biometricMatcher.validateIntent(intent)
        // A non-zero result code means the capture failed and carries no biometric data
        val capturedBioDataModel = (
            if (result.code != 0) null else biometricMatcher.parseIntent(intent)
            ) ?: return ApiResult.Failure(ValidationResult(errorCode = 500))

        // The reference model is built from the request's hash map, and the request's
        // `privateGuid` is passed as the mapper's timestamp argument.
        val defaultBiometricDataModel = BioDataModelMapper.toBioDataModel(
            modalityMap = captureBiometricVerificationRequest.hashes,
            timestamp = captureBiometricVerificationRequest.privateGuid,
        )

        AppLogger.debug(
            TAG,
            "captured ${capturedBioDataModel.getString()}",
        )
        AppLogger.debug(
            TAG,
            "to compare ${defaultBiometricDataModel.getString()}",
        )

        // The captured model is matched against the reference model, and the kind of ApiResult
        // picks one of three outcomes.
        return when (
            val biometricMatchResult = biometricMatcher.fetchMatches(
                model = capturedBioDataModel,
                request = defaultBiometricDataModel,
            )
        ) {
            is ApiResult.Success -> {
                // A null match list and an empty match list are both treated as no match.
                if (biometricMatchResult.value?.isNotEmpty() == true) {
                    // A relationship id is derived from the account id and the program id. It is
                    // kept only if it appears in the metadata RIDs, the channel IDs or the
                    // request's `listOfRIDs`. For example, if the derived id is "R1" and none of
                    // those three lists contains "R1", then the logs, the token log and the JWT
                    // all carry "".
                    val relationshipGuid = UserProfileRepository.generateAccountId(
                        cpAccountId = captureBiometricVerificationRequest.cpAccountIdentifer,
                        programGuid = captureBiometricVerificationRequest.programId,
                    )
                    val appEnrollmentRelationshipId = (
                        userProfileRepository.metadataRIds(
                            cpAccountId = captureBiometricVerificationRequest.cpAccountIdentifer,
                        ) +
                            userProfileRepository.channelIds(
                                cpAccountId = captureBiometricVerificationRequest.cpAccountIdentifer,
                            ) +
                            captureBiometricVerificationRequest.listOfRIDs
                        ).find { it == relationshipGuid }
                        ?: ""
                    // The KPI event is written before the token is saved or built, with no error
                    // because a match was found.
                    emitEventLogs(
                        captureRequest = captureBiometricVerificationRequest,
                        userBioDataModel = capturedBioDataModel,
                        rId = appEnrollmentRelationshipId,
                        verificationError = null,
                    )
                    AppLogger.info(
                        tag = TAG,
                        message = "Relationship Identifier: $appEnrollmentRelationshipId",
                    )

                    AppLogger.info(
                        tag = TAG,
                        message = "Private Guid: ${captureBiometricVerificationRequest.privateGuid}",
                    )
                    // The value is non-null here because the branch condition required a non-empty
                    // list. The modality list saved here and the match list in the JWT below both
                    // come from `onVerifyMatch()`.
                    tokenLogRepository.saveToken(
                        programId = captureBiometricVerificationRequest.programId,
                        reliantAppGuid = captureBiometricVerificationRequest.reliantAppGuid,
                        relationshipId = appEnrollmentRelationshipId,
                        modalityList = biometricMatchResult.value!!.onVerifyMatch().toModalityList(),
                        tokenType = TokenType.VERIFICATION,
                    )

                    // The device configuration is read from the DAO at the moment the token is
                    // built, not cached in this class.
                    val biometricToken = jwtHelper.buildMatchToken(
                        relationshipId = appEnrollmentRelationshipId,
                        currentDeviceConfig = deviceConfigDataSource.deviceConfigDao.getEntity(),
                        reliantAppGuid = captureBiometricVerificationRequest.reliantAppGuid,
                        programId = captureBiometricVerificationRequest.programId,
                        matchList = biometricMatchResult.value!!.onVerifyMatch(),
                        type = TokenType.VERIFICATION,
                    )
                    AppLogger.verbose(
                        TAG,
                        "JWT-OUT Match found",
                    )
                    AppLogger.info(
                        tag = TAG,
                        message = "JWT-OUT Match found",
                    )
                    ApiResult.Success(biometricToken)
                } else {
                    // The no-match log entry leaves out the relationship id and the modality list
                    // that the match branch records.
                    tokenLogRepository.saveToken(
                        programId = captureBiometricVerificationRequest.programId,
                        reliantAppGuid = captureBiometricVerificationRequest.reliantAppGuid,
                        tokenType = TokenType.VERIFICATION,
                    )
                    // The no-match token has an empty relationship id and is still wrapped in
                    // Success. The outcome is therefore carried by which token builder was used,
                    // not by the result type.
                    val biometricToken = jwtHelper.buildNoMatchToken(
                        relationshipId = "",
                        currentDeviceConfig = deviceConfigDataSource.deviceConfigDao.getEntity(),
                        reliantAppGuid = captureBiometricVerificationRequest.reliantAppGuid,
                        programId = captureBiometricVerificationRequest.programId,
                        type = TokenType.VERIFICATION,
                    )
                    emitEventLogs(
                        captureRequest = captureBiometricVerificationRequest,
                        userBioDataModel = capturedBioDataModel,
                        rId = "",
                        verificationError = null,
                    )
                    AppLogger.verbose(
                        TAG,
                        "JWT-OUT Match not found",
                    )
                    AppLogger.info(
                        tag = TAG,
                        message = "JWT-OUT Match not found",
                    )
                    ApiResult.Success(biometricToken)
                }
            }

            is ApiResult.Failure -> {
                // A matcher failure is mapped to the fixed errorCode 100. The same
                // ValidationResult is logged and then returned.
                val errorInfo = ValidationResult(errorCode = 100)

                emitEventLogs(
                    captureRequest = captureBiometricVerificationRequest,
                    userBioDataModel = capturedBioDataModel,
                    rId = "",
                    verificationError = errorInfo,
                )

                ApiResult.Failure(errorInfo)
            }
        }
    }

    /**
     * Assembles one KPI record from the request, the optional captured data, the relationship id
     * and the error, then stores it through `KpiLogsUtils.saveKpiLogs` with this class's reporting
     * repository.
     */
    fun emitEventLogs(
        captureRequest: CaptureBiometricVerificationRequest,
        userBioDataModel: BioDataModel? = null,
        rId: String,
        verificationError: ValidationResult?,
    ) {
        // A QR form factor sets the profile's version to 2. Any other form factor leaves it null.
        val modalityCount = if (captureRequest.formFactor == FormFactor.QR) 2 else null
        // When `userBioDataModel` is null, the vault id here and the modality names below are both
        // null.
        val baseLog = KpiLogsUtils.BasicDataRequest(
            programGuid = captureRequest.programId,
            rId = rId,
            reliantApplicationGuid = captureRequest.reliantAppGuid,
            bioTokenVaultId = userBioDataModel?.bioTokenVaultId,
        )
        val detailBaseLog = KpiLogsUtils.ProfileDataRequest(
            authType = captureRequest.authenticationType,
            modalityName = userBioDataModel?.let { BiometricIds.collectIds(it) },
            consumerDeviceNumber = captureRequest.consumerDeviceNumber,
            cpAccountId = captureRequest.cpAccountIdentifer,
            version = modalityCount,
        )
        val eventLog = KpiLogsUtils.SaveKpiLogsRequest(
            basicDataRequest = baseLog,
            profileDataRequest = detailBaseLog,
            transactionType = TransactionType.VERIFICATION,
            formFactor = captureRequest.formFactor,
            eventType = EventType.VERIFICATION,
            error = verificationError,
        )
        KpiLogsUtils.saveKpiLogs(
            request = eventLog,
            reportingLogsRepository = reportingLogsRepository,
        )
    }

    /**
     * TAG is the tag used by every AppLogger call in this class.
     */
    private companion object {
        private const val TAG = "BiometricVerificationUseCase"
    }
}
