package o

import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.data.utils.RetryStrategy
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometric.CaptureBiometricRequest
import com.sylatix.compass.model.biometrictoken.FormFactor
import impl.ConsentValidator
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * Biometric registration. The capture is searched as identification searches it (online, then on the device);
 * a matched user is linked to the request's program (UserProfileRepository.linkBiometric), and with no match a
 * new profile is registered on the device. Each outcome goes to the KPI log.
 */
open class BaseRegistrationUseCase(
    iidRepository: IidRepository,
    programConfigurationRepository: ProgramConfigurationRepository,
    consentValidator: ConsentValidator,
    private val userProfileRepository: UserProfileRepository,
    activationRepository: DeviceActivationRepository,
    environmentRepository: NetworkMonitor,
    private val reportingRepository: ReportingLogsRepository,
    private val cpIdGenerator: CpIdGenerator,
    registrationRepository: RegistrationRepository,
) : BiometricIdentificationUseCase(
    iidRepository,
    programConfigurationRepository,
    consentValidator,
    activationRepository,
    environmentRepository,
    userProfileRepository,
    registrationRepository,
) {

    /** The user is known to the cloud: it is linked to the program; answers its relationship id. */
    override suspend fun processOnlineMatches(
        model: BioDataModel,
        identityList: List<SKMSCommands>,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> = link(model, identityList, request, cardProfile, transactionType)

    /** The user is known on the device: it is linked to the program; answers its relationship id. */
    override suspend fun processLocalMatches(
        model: BioDataModel,
        identityList: List<SKMSCommands>,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> = link(model, identityList, request, cardProfile, transactionType)

    /** No online match: the search on the device decides, nothing is kept for it. */
    override suspend fun prepareOffline(
        model: BioDataModel,
        request: CaptureBiometricRequest,
        offline: Boolean,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ) {
        AppLogger.info(TAG, "No online match, searching on the device")
    }

    /**
     * No match anywhere: a new user. Its hashes are stored and indexed under a new private GUID (and the vault id
     * hashed from it), and its CP account is created with a relationship to the program; answers that relationship id.
     */
    override suspend fun identifyOffline(
        model: BioDataModel,
        request: CaptureBiometricRequest,
        offline: Boolean,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> {
        val privateGuid = UUID.randomUUID().toString()
        val bioTokenVaultId = cpIdGenerator.hashGuid(privateGuid)
        return when (val stored = iidRepository.updateModel(model, token = bioTokenVaultId, deviceId = privateGuid)) {
            is ApiResult.Success -> {
                // createCpAccount hands its second and third values to CPAccountEntity's privateGUID and
                // bioTokenVaultId, in that order.
                val relationshipId = userProfileRepository.createCpAccount(
                    UUID.randomUUID().toString(),
                    privateGuid,
                    bioTokenVaultId,
                    AuthMethods(listOf("Biometric"), BioDataMapper.toTypeNames(model)),
                    request.programId,
                    request.biometricConsentId,
                )
                AppLogger.info(TAG, "New user registered on the device")
                saveKpi(request.programId, request.reliantAppGuid, relationshipId, model, null, transactionType, cardProfile)
                ApiResult.Success(relationshipId)
            }

            is ApiResult.Failure -> {
                AppLogger.error(TAG, "Registration failed: the hashes were not stored (${stored.error.code})")
                reportResult(
                    request.programId,
                    request.reliantAppGuid.orEmpty(),
                    model,
                    ValidationResult(stored.error.code, stored.error.message),
                    transactionType ?: TransactionType.BIOMETRIC,
                    cardProfile,
                )
                stored
            }
        }
    }

    /** Reports a registration that ended in [error] to the KPI log. */
    fun reportResult(
        programId: String,
        reliantAppGuid: String,
        bioData: BioDataModel?,
        error: ValidationResult,
        transactionType: TransactionType,
        cardProfile: CardProfile?,
    ) = saveKpi(programId, reliantAppGuid, null, bioData, error, transactionType, cardProfile)

    /**
     * Runs [block] with [retryStrategy] (the packets' retries: the attempt's retry count, waits of 2, 5 and 10 s for
     * CUSTOM_INTERVAL) after [initialDelay] ms, until an attempt asks for no other or none is left; answers the last.
     */
    protected suspend fun <T> retryWithStrategy(
        initialDelay: Long = 0L,
        retryStrategy: RetryStrategy,
        block: suspend (RetryOperation<T>) -> AttemptResult<T>,
    ): AttemptResult<T> {
        delay(initialDelay)
        lateinit var last: AttemptResult<T>
        packetRetries<T>(retryStrategy).runWithRetry({ block(this) }) { last = it }
        return last
    }

    private fun link(
        model: BioDataModel,
        identityList: List<SKMSCommands>,
        request: CaptureBiometricRequest,
        cardProfile: CardProfile?,
        transactionType: TransactionType?,
    ): ApiResult<String> {
        val match = bestMatch(identityList)
        val relationshipId = userProfileRepository.linkBiometric(
            match.privateGuid,
            match.bioTokenVaultId,
            match.accountIdentifier,
            request,
            PersonalizationConfig.from(match.auth),
        )
        AppLogger.info(TAG, "Existing user linked to the program")
        saveKpi(request.programId, request.reliantAppGuid, relationshipId, model, null, transactionType, cardProfile)
        return ApiResult.Success(relationshipId)
    }

    private fun saveKpi(
        programId: String,
        reliantAppGuid: String?,
        relationshipId: String?,
        bioData: BioDataModel?,
        error: ValidationResult?,
        transactionType: TransactionType?,
        cardProfile: CardProfile?,
    ) {
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                basicDataRequest = KpiLogsUtils.BasicDataRequest(programId, relationshipId, reliantAppGuid),
                profileDataRequest = KpiLogsUtils.ProfileDataRequest(
                    authType = listOf("Biometric"),
                    modalityName = bioData?.let(BiometricIds::collectIds),
                    cpAccountId = cardProfile?.cpAccountId,
                ),
                transactionType = transactionType ?: TransactionType.BIOMETRIC,
                formFactor = if (cardProfile != null) FormFactor.CARD else FormFactor.NONE,
                eventType = EventType.REGISTRATION,
                error = error,
            ),
            reportingRepository,
        )
    }

    companion object {
        private const val TAG = "RegistrationUseCase"
    }
}

/** The registration use case of the biometric screen (launch mode 1) under the name its view model gives it. */
typealias UserRegistrationUseCase = BaseRegistrationUseCase
