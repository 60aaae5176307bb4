package o

import com.dramevik.compass.sdk.type.ProgramDataType
import com.sylatix.compass.data.model.service.response.ApplicationDetailResponse
import com.sylatix.compass.model.card.CardRequest

/**
 * The names the application-data reads ([ReadAllAppDataUseCase], [ReadIndexedAppDataUseCase] on
 * [BaseReadApplicationDataUseCase]) give to the card use cases' checks and the card's data.
 */

/** The profile a read works on: the card's in SINGLE mode, a batch's [AllowableAccounts.builder] otherwise. */
typealias AccountFilter = AllowableAccounts

typealias AccountSelection = AllowableAccounts

/** The program has a program space ([ProgramSpaceValidator], 305). */
typealias ProgramSpaceIdCheck = ProgramSpaceValidator

/** The reliant app's program-space access grants the access asked for ([ProgramSpaceAccessRule]). */
typealias ProgramSpaceAccessCheck = ProgramSpaceAccessRule

/** The reliant app reads its own space: the device holds its configuration in the program ([AppDetailValidator], 601). */
typealias ReaderCheck = AppDetailValidator

/**
 * One application-data slot of the card: a data record (DFB1) at [index] of the program's space, of at most 32
 * bytes; [bytes] as the card gave them, [result] the card's error for this slot.
 */
data class AppDataSlot(val index: Int, val bytes: ByteArray?, val result: ApiResult.Failure?)

/** The reliant app's configuration in the program, the reader of its own application data. */
fun ApplicationDetailProvider.readerFor(programGuid: String, reliantAppGuid: String): ApplicationDetailResponse? =
    getAppDetails(programGuid, reliantAppGuid)

/** The programs' info rows, as the read use cases reach them through the program configurations. */
val ProgramConfigRepository.programInfoDao: ProgramInfoSource
    get() = mProgramInfoDataSource

/** A validator chain on [request], its checks and its run under the read use cases' names. */
fun BaseUseCase.createValidator(request: CardRequest) = ValidationFactory.builderFor(request)

val OptionalPendingResultImpl.checks: ArrayList<ConnectionValidator>
    get() = validators

fun OptionalPendingResultImpl.toValidationResult(): ValidationResult = execute()

/** A batch's profile checked for the program: a profile (711), active (704), holding the program's rID. */
fun ValidatorBuilder.bind(profile: CardProfile, programGuid: String): ValidatorBuilder = apply {
    validators.add(CardProfileValidator(profile))
    validators.add(CardActiveValidator(profile))
    profile.rid?.let { validators.add(RIdValidator(profile, RidGenerator.generateRid(it, programGuid))) }
}

/** The KPI record's consumer device number and auth types of a card profile. */
val CardProfile.dsId: String?
    get() = cardId

fun BaseUseCase.formatDsId(dsId: String): String = formatCardId(dsId)

fun BaseUseCase.accountListOf(profile: CardProfile): AuthMethods = profile.cardProfile()

val AuthMethods.items: List<String>
    get() = authMethods

/** A failed check as a failed result; its error under the read use cases' name. */
fun ValidationResult.asFailure(): ApiResult.Failure = ApiResult.Failure(this)

val ApiResult.Failure.apiError: AppError
    get() = error

/** An error that ends the slot's read (any card error; a slot never written has none). */
fun AppError.isFatal(): Boolean = code != 0

fun List<ByteArray>.concatByteArrays(): ByteArray =
    java.io.ByteArrayOutputStream().also { out -> forEach { out.write(it) } }.toByteArray()

/**
 * The [slots] of the program space [programSpaceId] read from the card, each a data record (DFB1) at its index:
 * a slot that holds data gets its bytes, one never written none; a card error for a slot is its [AppDataSlot.result].
 */
suspend fun CardRepository.readDataByIndex(programSpaceId: String, slots: List<AppDataSlot>): ApiResult<List<AppDataSlot>> =
    when (val read = readProgramData(programSpaceId,
        slots.map { ProgramDataEntity(ProgramDataType.Read.DataRecord, it.index, false, null) })) {
        is ApiResult.Success -> ApiResult.Success(slots.mapIndexed { i, slot ->
            slot.copy(bytes = read.data.getOrNull(i)?.data?.takeIf { it.isNotEmpty() })
        })
        is ApiResult.Failure -> read
    }

/**
 * The base of the application-data reads: [BaseReadApplicationDataUseCase]'s check, program space and KPI report
 * under the names the reads call them.
 */
abstract class BaseReadUseCase<T>(
    cardRepository: CardRepository,
    programConfigRepository: ProgramConfigRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : BaseReadApplicationDataUseCase<T>(cardRepository, programConfigRepository, dataSourceProvider, reportingLogsRepository) {

    /** [isShared]: the program's shared space, else the reliant app's own. */
    protected suspend fun validate(request: CardRequest, isShared: Boolean, accounts: AccountFilter): ValidationResult =
        readApplicationData(request, isShared, accounts)

    protected fun report(request: CardRequest, result: ValidationResult?, isShared: Boolean) =
        addKpiReport(request, result, isShared)

    /** The space the slots are read in: the program's space id when shared, else the reliant app's GUID. */
    protected fun tagFor(request: CardRequest, isShared: Boolean): String = resolveProgramSpaceId(request, isShared)

    protected fun logFailure(failure: ApiResult.Failure, tag: String) =
        Logger.error(tag, "${failure.error.code}: ${failure.error.message}")
}
