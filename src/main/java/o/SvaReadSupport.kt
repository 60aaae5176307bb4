package o

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.sva.SVAPurseType
import com.sylatix.compass.model.sva.SVARecord

/** An SVA purse as the card answers it ([CardRepository.readSva]). */
typealias SvaDetails = SvaEntity

/** The purse of [unit] in the card program [programId] (the reliant app's GUID, or the program's space). */
suspend fun CardRepository.readSva(programId: String, unit: String?): ApiResult<SvaDetails> = readSva(unit.orEmpty(), programId)

/** An SVA purse of the card's list ([ReadSvaListUseCase]), as the card screen hands it on (ResponseConverter.toRecordModels). */
typealias SvaItem = SVARecord

/**
 * The purses of the card program [programId] ([CardRepository.readSvaList]) as the screen's records: the SDK's purse
 * type (PurseType: Point 1, Commodity 2, Financial 3) is [SVAPurseType]'s ordinal plus one; the repository's purse
 * keeps no last transaction, so none is given.
 */
suspend fun CardRepository.getSvaList(programId: String): ApiResult<List<SvaItem>> = when (val read = readSvaList(programId)) {
    is ApiResult.Success -> ApiResult.Success(read.data.map {
        SVARecord(it.unit, SVAPurseType.values()[it.purseType - 1], it.transactionCount, null, it.balance)
    })
    is ApiResult.Failure -> read
}

/** A failure's error as the SVA reads read it. */
val ApiResult.Failure.result: ValidationResult
    get() = error as? ValidationResult ?: ValidationResult(error.code, error.message)

/**
 * The base of the card use cases that keep a KPI record of their outcome ([ReadSvaUseCase]): [CardUseCase]'s
 * request, program, card-profile and access checks under the names they call, and the record.
 */
abstract class ReportingCardUseCase<T>(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : CardUseCase(cardRepository, dataSourceProvider) {

    /** The card's profile the checks passed, for the KPI record. */
    private var profile: CardProfile? = null

    /** The unit as the log shows it. */
    protected fun formatUnit(unit: String?): String = unit?.trim().orEmpty()

    /** The device holds the program's configuration (300), the program uses the card and is active. */
    protected fun validateProgram(program: com.sylatix.compass.data.model.ProgramConfigurationResult?): ValidationResult =
        validateProgramConfiguration(program)

    /**
     * The request, the program and the card's profile ([fetchAndValidateRequest]) for the one card in the field; a
     * batch's profile ([AccountOptions.builder]) is checked as the card's would be.
     */
    protected suspend fun validate(request: CardRequest, accountOptions: AccountOptions): ValidationResult {
        if (accountOptions.mode == CardOperationMode.SINGLE) {
            return when (val checked = fetchAndValidateRequest(request)) {
                is ApiResult.Success -> { profile = checked.data; ValidationResult() }
                is ApiResult.Failure -> checked.result
            }
        }
        val batchProfile = accountOptions.builder!!
        profile = batchProfile
        // A batch's request names its program and reliant app; the account is the batch's profile (no rID).
        val requestChecks = validateRequest(request, skipRidCheck = true)
        if (requestChecks.code != 0) return requestChecks
        return validateCardProfile(batchProfile, getBlackListPair(batchProfile), false, false, request.programGuid!!)
    }

    /** The reliant app reads its own space: the device holds its configuration in the program (601). */
    protected fun checkAction(request: CardRequest): ValidationResult = validateAppDetail(request)

    /** The program's space (its id in the program info), which the program-space reads read. */
    protected fun resolveAppGuid(programGuid: String): String? = getProgramSpaceId(programGuid)

    /** The program has a space (305) and the reliant app's access to it grants [access]. */
    protected fun checkSpaceAccess(request: CardRequest, access: ProgramSpaceAccess): ValidationResult = validateAccess(request, access)

    protected fun toApiError(result: ValidationResult): ApiResult.Failure = ApiResult.Failure(result)

    protected fun summarize(result: ValidationResult): String = ErrorFormatter.format(result)

    protected fun report(failure: ApiResult.Failure, tag: String) = AppLogger.error(tag, ErrorFormatter.format(failure.error))

    protected fun recordSuccess(request: CardRequest, result: ValidationResult?) = record(request, result)

    protected fun recordFailure(request: CardRequest, result: ValidationResult) = record(request, result)

    /** The KPI record of the card operation: the request, the card's profile and the outcome ([result] null: success). */
    private fun record(request: CardRequest, result: ValidationResult?) {
        KpiLogsUtils.saveKpiLogs(KpiLogsUtils.SaveKpiLogsRequest(
            basicDataRequest = KpiLogsUtils.BasicDataRequest(programGuid = request.programGuid, rId = request.rid,
                reliantApplicationGuid = request.reliantAppGuid),
            profileDataRequest = KpiLogsUtils.ProfileDataRequest(consumerDeviceNumber = profile?.cardId,
                cpAccountId = profile?.profileId?.protectId(), authType = profile?.cardProfile()?.accounts),
            transactionType = TransactionType.SVA,
            formFactor = FormFactor.CARD,
            eventType = EventType.CARD_OPERATIONS,
            error = result
        ), reportingLogsRepository)
    }
}
