package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor

/** The blacklisting's log lines, on the kernel's logger. */
typealias BlacklistLogger = Logger

/** The blacklisting's list of checks: the first failing one's result, else success. */
typealias ValidatorChain = OptionalPendingResultImpl

/** The request names a relationship (rID), as common.ReliantAppGuidValidator checks it (200). */
typealias RelationshipIdValidator = common.ReliantAppGuidValidator.RelationshipIdValidator

/** The program uses the card form factor (303), as [ProgramStatusValidator] checks it for the card use cases. */
typealias CardFormFactorValidator = ProgramStatusValidator

/** The program uses the QR form factor (a CP user profile); a missing configuration is ProgramConfigurationValidator's. */
class QrFormFactorValidator(private val pc: ProgramConfigurationResult?) : Validator {
    override fun validate(): ValidationResult =
        if (pc != null && !pc.isCpUserProfile) ValidationResult(304, "Program does not support the QR form factor")
        else ValidationResult()
}

/** A reliant app's request to blacklist the consumer device [consumerDeviceNumber] (a [type] form factor) of relationship [rId]. */
data class BlacklistRequest(
    val programGUID: String,
    val rId: String,
    val reliantAppGUID: String,
    val consumerDeviceNumber: String,
    val type: ConsumerDeviceFormFactor
)

/** A consumer device number as the blacklist tables key it ([BlacklistConsumerDeviceRepository.isBlacklisted]). */
object ConsumerDeviceNumberMapper {
    fun toConsumerDeviceNumber(consumerDeviceNumber: String?): String? = consumerDeviceNumber?.let { DeviceNumberUtils.sanitize(it) }
}

/** Whether the device has a validated network: the environment of the blacklisting is also the device's [NetworkMonitor]. */
fun EnvironmentInfoRepository.isOnline(): Boolean = (this as NetworkMonitor).isOnline()

/** The program's configuration on the device, null when the device holds none. */
fun ProgramConfigurationsDataSource.programConfiguration(programGuid: String): ProgramConfigurationResult? = getProgramConfiguration(programGuid)

/** A failed check (a code other than 0). */
fun ValidationResult.hasError(): Boolean = code != 0

/** The blacklisting of a request's device on the cloud or on the device's tables ([BlacklistConsumerDeviceRepository]). */
class BlacklistRepository(private val repository: BlacklistConsumerDeviceRepository) {
    suspend fun blacklistOnline(request: BlacklistRequest): ApiResult<BlacklistResult> =
        repository.blacklistRemotely(request.toInput()).toApiResult()

    fun storeOfflineCard(request: BlacklistRequest): ApiResult<BlacklistResult> =
        repository.blacklistCardLocally(request.toInput()).toApiResult()

    fun storeOfflineCardRecord(request: BlacklistRequest): ApiResult<BlacklistResult> =
        repository.blacklistQrLocally(request.toInput()).toApiResult()

    fun isBlacklisted(consumerDeviceNumber: String, type: ConsumerDeviceFormFactor): Boolean =
        repository.isBlacklisted(consumerDeviceNumber, type)

    private fun BlacklistRequest.toInput() = BlacklistInput(rId, programGUID, consumerDeviceNumber, type, reliantAppGUID)

    private fun <T> Result2<T>.toApiResult(): ApiResult<T> = when (this) {
        is Result2.Success -> ApiResult.Success(data)
        is Result2.Failure -> ApiResult.Failure(error)
        is Result2.Error -> ApiResult.Failure(error)
    }
}

/**
 * The offline blacklisting's checks for program [programGuid]: the device holds the program's configuration and the
 * program uses the form factor; the device's row of the card (or QR) belongs to the CP account of the relationship.
 */
class AssociationValidator(
    private val programGuid: String,
    private val programs: ProgramConfigurationsDataSource,
    private val cards: WebSocketManager.CpCardAdapter,
    private val qrs: CpQrRepository
) {
    fun validateProgram(consumerDeviceId: String, rId: String): ValidationResult =
        checkProgram(consumerDeviceId, rId) { ProgramStatusValidator(it) }

    fun validateQrProgram(consumerDeviceId: String, rId: String): ValidationResult =
        checkProgram(consumerDeviceId, rId) { QrFormFactorValidator(it) }

    /** The card's (or QR's) row on the device is of the CP account whose relationship in the program is [rId]. */
    fun isAssociated(consumerDeviceId: String, rId: String, type: ConsumerDeviceFormFactor): Boolean {
        val number = DeviceNumberUtils.sanitize(consumerDeviceId)
        val account = when (type) {
            ConsumerDeviceFormFactor.CARD -> cards.getByConsumerDeviceNumber(number)?.accountIdentifier
            ConsumerDeviceFormFactor.QR -> qrs.findQr(number)?.let { with(qrs) { it.decryptedCopy() } }?.accountIdentifier
            else -> null
        }
        return account != null && UserProfileRepository.generateAccountId(account, programGuid) == rId
    }

    private fun checkProgram(consumerDeviceId: String, rId: String, formFactor: (ProgramConfigurationResult?) -> Validator): ValidationResult {
        Logger.debug(TAG, "Program $programGuid of $rId for $consumerDeviceId")
        val pc = programs.getProgramConfiguration(programGuid)
        return ValidatorChain().apply {
            validators.add(ProgramConfigurationValidator(pc))
            validators.add(formFactor(pc))
        }.validate()
    }

    private companion object {
        const val TAG = "AssociationValidator"
    }
}
