package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.domain.models.card.PurseSubType
import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.domain.models.card.SVAOperationTypeEntity
import com.sylatix.compass.model.batch.BatchOperationRequest
import com.sylatix.compass.model.batch.Operations
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1
import com.sylatix.compass.model.batchV1.OperationsV1
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.sva.EVoucherSVA
import com.sylatix.compass.model.sva.EVoucherType
import com.sylatix.compass.model.sva.SVA
import com.sylatix.compass.model.sva.SVAOperation
import com.sylatix.compass.model.sva.SVAPurseType
import com.sylatix.compass.model.sva.SVARecord

/*
 * The names the batch card operations (BatchOperationHelper, BatchCardOperationUseCaseV1,
 * app.BatchCardOperationUseCase) give to the card use cases' data, checks and results.
 */


/** The card's profile a V1 batch reads once and runs all its operations on. */
typealias CardInfo = CardProfile

/** The card-account checks the batch use cases are built with, as the card screen's write use cases take them. */
typealias CommonCardValidation = CardProfileResolver

/** A program of a V1 batch uses the card (303). */
typealias ProgramSvaValidator = ProgramStatusValidator

/** A check's failure under the name a legacy batch's skipped chunk read gives it. */
typealias StatusResponse = ValidationResult

/** An SVA purse read in a batch ([SvaService]). */
typealias SvaReadResult = SvaDetails

/** The label a V1 batch's KPI record gives the card: its CP account id, protected. */
val CardProfile.label: String?
    get() = profileId?.protectId()

/** The consumer device number of a consumer device id: its first 8 bytes, as hex. */
fun String.formatCardId(): String = replace("-", "").take(16).uppercase()

fun ValidationResult.buildErrorMessage(): String = ErrorFormatter.format(this)

/** A successful result's data, under the names the batch reads. */
val <T> Result.Success<T>.result: T
    get() = successData

val <T> Result.Success<T>.value: T
    get() = successData

/** A batch operation's result: code 0 is a success. */
val com.sylatix.compass.model.batch.response.OperationResult.isSuccess: Boolean
    get() = isSuccess()

/** The KPI record of one batch operation (its name, status and, when it failed, its error). */
typealias KpiOperationModel = KpiReportOperationModel

fun KpiOperationModel(name: String, status: String?, errorId: String? = null, errorLabel: String? = null) =
    KpiReportOperationModel(name, status.orEmpty(), errorId, errorLabel)

/** The card operation's request that a legacy batch's operations run with: its program and reliant app. */
fun BatchOperationRequest.toCardRequest(): CardRequest =
    CardRequest(com.sylatix.compass.base.Actions.BatchCardOperation.name, programGUID, reliantAppGuid = reliantAppGuid)

/** The card operation's request of one V1 batch operation, in its program [programGuid]. */
fun BatchOperationRequestV1.toCardRequest(programGuid: String): CardRequest =
    CardRequest(com.sylatix.compass.base.Actions.BatchCardOperationV1.name, programGuid, reliantAppGuid = reliantAppGuid)

/** The request with the rID (and passcode) of one batch operation. */
fun CardRequest.copy(rid: String?, passcode: String? = this.passcode): CardRequest = copy(rID = rid, passcode = passcode)

/** The purse a create-SVA operation asks for, as the card creates it (a fresh authorization). */
fun SVA.map(): SvaDataEntity? = when (this) {
    is EVoucherSVA -> SvaDataEntity(if (eVoucherType == EVoucherType.COMMODITY) PurseSubType.COMMODITY else PurseSubType.POINT, unit)
    is com.sylatix.compass.model.sva.FinancialSVA -> SvaDataEntity(PurseSubType.FINANCE, unit)
    else -> null
}

/** An SVA operation as the card runs it. */
fun SVAOperation.toSvaCommand(): SvaOperationInput = SvaOperationInput(unit, amount, SVAOperationTypeEntity.valueOf(operationType.name))

/** An SVA purse as a batch hands it back ([getSvaList]'s record). */
fun SvaReadResult.toSvaResponse(): SVARecord = SVARecord(unit, SVAPurseType.values()[purseType - 1], transactionCount, null, balance)

fun List<*>.toSvaListResponse(): List<SVARecord> = filterIsInstance<SVARecord>()

fun List<*>.toAppDataChunksResponse(): List<com.sylatix.compass.model.card.ApplicationRecord> =
    filterIsInstance<com.sylatix.compass.model.card.ApplicationRecord>()

/** A legacy batch holds operations (200). */
class OperationsCountValidator(private val operations: List<Operations>) : Validator {
    override fun validate(): ValidationResult =
        if (operations.isEmpty()) ValidationResult(200, "Operation List is Invalid") else ValidationResult()
}

/** A V1 batch's operations in priority order ([OperationSequenceValidator], 1300). */
class BatchPriorityValidator(private val operations: List<OperationsV1>) : Validator {
    override fun validate(): ValidationResult =
        if (operations.zipWithNext().any { (first, next) -> first.priority > next.priority })
            ValidationResult(1300, "Invalid Operation Sequence, please provide valid Sequence")
        else ValidationResult()
}

/**
 * The base of the batch use cases: [CardUseCase]'s request, program, card-profile and blacklist checks under the
 * names they call them.
 */
abstract class BaseCardOperationUseCase(cardRepository: CardRepository, dataServiceProvider: DataServiceProvider) :
    CardUseCase(cardRepository, dataServiceProvider) {

    protected fun fetchProgramConfiguration(programGuid: String): ProgramConfigurationResult? = getProgramConfiguration(programGuid)

    protected fun loadProgramConfiguration(programGuid: String): ProgramConfigurationResult? = getProgramConfiguration(programGuid)

    /**
     * The batch's program and reliant app are given (a batch carries no rID). The tree has no multi-DPAN rule for
     * [shouldValidateSupportMultiDpan] to turn on.
     */
    protected fun validateCardRequest(cardRequest: CardRequest, shouldValidateSupportMultiDpan: Boolean): ValidationResult =
        validateRequest(cardRequest, skipRidCheck = true)

    /** The device holds the program's configuration (300) and the program uses the card (303). */
    protected fun validateProgram(cardRequest: CardRequest, program: ProgramConfigurationResult?): ValidationResult =
        validateProgramConfiguration(cardRequest, program)

    /** The card's profile, read once for the whole batch. */
    protected suspend fun loadCardDetails(): Pair<ValidationResult, CardProfile?> = fetchCardProfile()

    /** The card's rows on this device's and the server's blacklists. */
    protected fun openBlacklistSession(profile: CardProfile) = getBlackListPair(profile)

    protected fun buildSessionPair(profile: CardProfile) = getBlackListPair(profile)

    /** The card's profile (711), an active card (704), not blacklisted (702). */
    protected fun checkBlacklist(cardDetails: CardProfile, blacklistContext: Pair<LocalBlacklistCardEntity?, BlackListData?>,
                                 isSingleCardOperation: Boolean, programGuid: String): ValidationResult =
        validateCardProfile(cardDetails, blacklistContext, programGuid = programGuid)

    protected fun checkBlacklist(cardInfo: CardProfile, sessionPair: Pair<LocalBlacklistCardEntity?, BlackListData?>,
                                 reason: String): ValidationResult =
        validateCardProfile(cardInfo, sessionPair, programGuid = reason)
}

/** A check's outcome code, as the batch's profile read gives it. */
val ValidationResult.statusCode: Int
    get() = code

/** A V1 chunk read's slot indexes. */
val com.sylatix.compass.utils.Indexes.valueOf: IntArray
    get() = indexes
