package o

import com.dramevik.compass.sdk.type.ProgramDataType
import com.sylatix.compass.base.BaseResponse
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity
import com.sylatix.compass.data.model.service.response.ApplicationDetailResponse
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.CardRequest

/**
 * The names the application-data writes ([WriteApplicationDataBlockUseCase] on [BestEffortWrite], and
 * core.WriteApplicationDataRecordUseCase, both on [BaseWriteApplicationUseCase]) give to the card use cases' checks,
 * the card's program data and the program configurations.
 */

/** The profile a write works on: the card's in SINGLE mode, a batch's [AllowableAccounts.builder] otherwise. */
typealias SharedAccountInfo = ProfileBuilder

/** The KPI record's consumer device id and CP account of the profile (as the reads record [CardProfile.dsId], name). */
val SharedAccountInfo.programGuid: String?
    get() = cardId

val SharedAccountInfo.reliantAppGuid: String?
    get() = name

/** The program has a program space (305); the app's access grants the write (202); the device holds the app's configuration (601). */
typealias SpaceIdAction = ProgramSpaceValidator

typealias SpaceAccessAction = ProgramSpaceAccessRule

typealias ReaderAction = AppDetailValidator

/** One application-data record written at slot [index] (0..49, a DFB1 data record of the space); [writeError]: the card refused it. */
data class AppDataRecord(val index: Int, val chunk: ByteArray, val writeError: ApiResult.Failure? = null)

/** A program to create on the card: its id (the space's GUID) and application name. */
data class CreateProgramRequest(val programId: String, val applicationName: String)

/** A write's checks, results and KPI fields under the names the application-data writes call them. */
object ResultHelper {
    fun binderFor(request: CardRequest): ValidatorBuilder = ValidationFactory.builderFor(request)

    fun validatorFor(request: CardRequest): ValidatorBuilder = ValidationFactory.builderFor(request)

    fun logError(result: ApiResult.Error, tag: String) = Logger.error(tag, "${result.error.code}: ${result.error.message}")

    fun toErrorResult(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()

    fun removeHyphenSeparator(id: String): String = id.replace("-", "")

    /** The auth methods of the profile's DF11 header. */
    fun multipleRids(profile: SharedAccountInfo): AuthMethods = profile.cardProfile()
}

/** A batch's profile checked for the program ([bind]: a profile, active, holding the program's rID). */
fun ValidatorBuilder.withSharedAccount(profile: SharedAccountInfo, programGuid: String): ValidatorBuilder = bind(profile, programGuid)

val OptionalPendingResultImpl.actions: ArrayList<ConnectionValidator>
    get() = validators

val AuthMethods.rids: List<String>
    get() = authMethods

/** A card error for a written record. */
fun AppError.isFailed(): Boolean = isFatal()

fun logDebug(tag: String, message: String) = Logger.debug(tag, message)

/** The program configurations' reads as the writes name them. */
fun ProgramConfigRepository.findSharedAccess(programGuid: String, reliantAppGuid: String): ProgramSpaceAccess? =
    getProgramSpaceAccess(programGuid, reliantAppGuid)

val ProgramConfigRepository.programInfoDataSource: ProgramInfoDataSource
    get() = mProgramInfoDataSource

/** The program's info row, its name in clear (the row keeps it encrypted). */
fun ProgramInfoDataSource.findByProgramGuid(programGuid: String): ProgramInfoEntity? =
    getProgramInfo(programGuid)?.let { it.copy(name = contentCryptoService.decrypt(it.name)) }

fun ApplicationDetailProvider.fetchReader(programGuid: String, reliantAppGuid: String): ApplicationDetailResponse? =
    readerFor(programGuid, reliantAppGuid)

/**
 * [appDataRecords] written in the program space [programSpaceId], each a data record (DFB1) at its index; the card
 * answers the records it refused, which get a [AppDataRecord.writeError].
 */
suspend fun CardRepository.writeAppData(programSpaceId: String, appDataRecords: List<AppDataRecord>): ApiResult<List<AppDataRecord>> =
    when (val stored = storeProgramData(programSpaceId,
        appDataRecords.map { ProgramDataEntity(ProgramDataType.Write.DataRecord, it.index, false, it.chunk) })) {
        is ApiResult.Success -> {
            val refused = stored.data.mapNotNull { it.positionInList }.toSet()
            ApiResult.Success(appDataRecords.map {
                if (it.index in refused) it.copy(writeError = ApiResult.Failure(ValidationResult(716, "Could not write index ${it.index}.")))
                else it
            })
        }
        is ApiResult.Failure -> stored
    }

/** The program of [request] created on the card; its AID is the program's id (a 16-byte GUID, as the card keeps program ids). */
suspend fun CardRepository.createProgramOnCard(request: CreateProgramRequest): ApiResult<Unit> {
    val programId = app.UuidConverter.toUuid(request.programId)
    return createProgram(ProgramEntity(programId, programId, request.applicationName))
}

/**
 * The base of [WriteApplicationDataBlockUseCase]: [BaseWriteApplicationUseCase]'s checks, write and KPI report under
 * the names the block write calls them; [isShared]: the program's space, else the reliant app's own.
 */
abstract class BestEffortWrite(
    cardRepository: CardRepository,
    programInfoDataSource: ProgramInfoDataSource,
    programConfigRepository: ProgramConfigRepository,
    dataSourceProvider: DataSourceProvider,
    reportingLogsRepository: ReportingLogsRepository
) : BaseWriteApplicationUseCase(cardRepository, programInfoDataSource, programConfigRepository, dataSourceProvider,
    reportingLogsRepository) {

    protected suspend fun validate(request: CardRequest, isShared: Boolean, accounts: AllowableAccounts): ValidationResult =
        checkSharedAccess(request, isShared, accounts)

    protected fun write(request: CardRequest, result: ValidationResult?, isShared: Boolean, success: Boolean?) =
        addKpiReport(request, result, isShared, success ?: false)

    protected suspend fun execute(request: CardRequest, isShared: Boolean, records: List<AppDataRecord>): ApiResult<BaseResponse> =
        writeApplicationData(request, isShared, records)

    /** The block as its 32-byte records. */
    protected fun ApplicationDataBlock.toAccountTypes(): List<AppDataRecord> = splitBlob(this)

    /** At most 50 records (1600 bytes, 715). */
    protected fun validateAccountTypes(records: List<AppDataRecord>): ValidationResult = validateSize(records)
}
