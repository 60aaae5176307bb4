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
    private val jwtHelper: JwtHelper,
) : TransformedResult(
    biometricMatcher,
    programConfigurationRepository,
    getRetryLimitUseCase,
    activationRepository,
) {
    override suspend fun processBiometricData(
        bioDataModel: BioDataModel,
        captureRequest: CaptureBiometricRequest,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        cardProfile: CardProfile,
    ): Result2<String> = throw UnsupportedOperationException()

    suspend operator fun invoke(
        captureBiometricVerificationRequest: CaptureBiometricVerificationRequest,
        intent: Intent,
    ): ApiResult<String> {
        val result = BiometricResultMapper.getCaptureResult(intent)
        // A non-zero result code means the capture failed and carries no biometric data
        val capturedBioDataModel = (
            if (result.resultCode != 0) null else BiometricResultMapper.getBioDataModel(intent)
            ) ?: return ApiResult.Failure(ValidationResult(errorCode = 500))

        val defaultBiometricDataModel = BioDataModelMapper.create(
            biometricTemplate = captureBiometricVerificationRequest.biometricTemplate,
            privateGuid = captureBiometricVerificationRequest.privateGuid,
        )

        AppLogger.debug(
            TAG,
            "captured ${capturedBioDataModel.getString().toString()}",
        )
        AppLogger.debug(
            TAG,
            "to compare ${defaultBiometricDataModel.getString().toString()}",
        )

        return when (
            val biometricMatchResult = biometricMatcher.match(
                userBioDataModel = capturedBioDataModel,
                capturedBioDataModel = defaultBiometricDataModel,
            )
        ) {
            is ApiResult.Success -> {
                if (biometricMatchResult.value?.isNotEmpty() == true) {
                    val relationshipGuid = userProfileRepository.getRelationshipGuid(
                        instanceId = captureBiometricVerificationRequest.instanceId,
                        transactionId = captureBiometricVerificationRequest.transactionId,
                    )
                    val appEnrollmentRelationshipId = (
                        userProfileRepository.getRelationshipGuids(
                            instanceId = captureBiometricVerificationRequest.instanceId,
                        ) +
                            userProfileRepository.getLinkedRelationshipGuids(
                                instanceId = captureBiometricVerificationRequest.instanceId,
                            ) +
                            captureBiometricVerificationRequest.relationshipGuids
                        ).find { it == relationshipGuid }
                        ?: ""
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
                    tokenLogRepository.saveTokenLog(
                        transactionId = captureBiometricVerificationRequest.transactionId,
                        merchantId = captureBiometricVerificationRequest.merchantId,
                        relationshipGuid = appEnrollmentRelationshipId,
                        biometricMatchResults = biometricMatchResult.value!!.onVerifyMatch().toModalityList(),
                        tokenType = TokenType.VERIFICATION,
                    )

                    val biometricToken = jwtHelper.generateToken(
                        relationshipGuid = appEnrollmentRelationshipId,
                        deviceConfiguration = deviceConfigDataSource.store.entity,
                        merchantId = captureBiometricVerificationRequest.merchantId,
                        transactionId = captureBiometricVerificationRequest.transactionId,
                        biometricMatchResult = biometricMatchResult.value!!.onVerifyMatch(),
                        tokenType = TokenType.VERIFICATION,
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
                    tokenLogRepository.saveEmptyTokenLog(
                        transactionId = captureBiometricVerificationRequest.transactionId,
                        merchantId = captureBiometricVerificationRequest.merchantId,
                        tokenType = TokenType.VERIFICATION,
                    )
                    val biometricToken = jwtHelper.generateEmptyToken(
                        relationshipGuid = "",
                        deviceConfiguration = deviceConfigDataSource.store.entity,
                        merchantId = captureBiometricVerificationRequest.merchantId,
                        transactionId = captureBiometricVerificationRequest.transactionId,
                        tokenType = TokenType.VERIFICATION,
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

    private fun emitEventLogs(
        captureRequest: CaptureBiometricVerificationRequest,
        userBioDataModel: BioDataModel? = null,
        rId: String,
        verificationError: ValidationResult?,
    ) {
        val modalityCount = if (captureRequest.formFactor == FormFactor.QR) 2 else null
        val baseLog = KpiLogsUtils.BasicDataRequest(
            programGuid = captureRequest.transactionId,
            rId = rId,
            reliantApplicationGuid = captureRequest.merchantId,
            bioTokenVaultId = userBioDataModel?.getBioTokenVaultId(),
        )
        val detailBaseLog = KpiLogsUtils.ProfileDataRequest(
            authType = captureRequest.modalities,
            modalityName = BioDataModelUtils.getModalities(userBioDataModel),
            consumerDeviceNumber = captureRequest.referenceId,
            cpAccountId = captureRequest.instanceId,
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

    private companion object {
        private const val TAG = "BiometricVerificationUseCase"
    }
}
