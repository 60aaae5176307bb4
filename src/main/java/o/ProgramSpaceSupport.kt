package o

import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.base.Actions
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.model.card.ApplicationDataBlock
import com.sylatix.compass.model.card.CardRequest
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataResponse
import java.security.Key
import java.security.PrivateKey

/**
 * The names the program-space use cases ([ReadProgramSpaceUseCase], [WriteProgramSpaceUseCase]) give to the kernel's
 * card reads, stored data, keys and ciphers.
 */

/** The kernel's local data (its data module), as the program-space use cases name it. */
typealias DataServiceProvider = DataSourceProvider

/** The device's configuration row (its alias device id). */
typealias DeviceConfigDataService = DeviceConfigDataSource

val DeviceConfigDataSource.dataSource: DeviceConfigDao
    get() = dao

val DeviceConfigDao.entity
    get() = getEntity()

/** A slot of the program space as the program-space read keeps it ([AppDataSlot]: [data], the card's [failure]). */
data class AllowableAccountsType(val index: Int, val data: ByteArray?, val failure: ApiResult.Failure?)

val AppError.isFailure: Boolean
    get() = isFatal()

/** The slots of the program space [programSpaceId] read from the card ([readDataByIndex]). */
suspend fun CardRepository.fetchAccounts(programSpaceId: String, slots: List<AllowableAccountsType>): ApiResult<List<AllowableAccountsType>> =
    when (val read = readDataByIndex(programSpaceId, slots.map { AppDataSlot(it.index, it.data, it.failure) })) {
        is ApiResult.Success -> ApiResult.Success(read.data.map { AllowableAccountsType(it.index, it.bytes, it.result) })
        is ApiResult.Failure -> read
    }

/** Failed results, their log, and the program space's AES key from its key material. */
object ApiResults {
    fun <T> failure(result: ValidationResult): ApiResult<T> = result.asFailure()

    fun log(result: ApiResult<*>, tag: String) {
        if (result is ApiResult.Failure) Logger.error(tag, "${result.error.code}: ${result.error.message}")
    }

    /** The AES key of [material] (SHA-256, as the kernel's content key is derived). */
    fun deriveKey(material: String): ByteArray = app.KeyDerivation.derive(material)
}

/** The program space's symmetric key from the device's activation (its configuration's programSpaceSymmetricKey). */
fun SecureSettingsStore.aesKeyBytes(): String = sharedSpaceSymmetricKey

fun SecureSettingsStore.getDataKey(): String = sharedSpaceSymmetricKey

fun String.toKeyBytes(): ByteArray = ApiResults.deriveKey(this)

/**
 * The reliant app's public key (encoded), as its program-space key exchange saved it on its instance row
 * ([ClientKeyDataSource]).
 */
fun SecureSettingsStore.readKeyMaterial(reliantAppGuid: String): String =
    ServiceLocator.mInstance.dataModule.getAppInstanceSource().getByKeyId(reliantAppGuid)?.value
        ?: error("No public key of reliant app $reliantAppGuid")

/** The kernel's ciphers, key pairs and JWTs under the program-space use cases' names. */
fun CryptoRepository.applyCipher(data: ByteArray, mode: String, key: Key, iv: ByteArray?) = encrypt(data, mode, key, iv)

fun CryptoRepository.keyPair(alias: String) = getKeyPair(alias)

fun CryptoRepository.signJwt(claims: JwtClaims, privateKey: PrivateKey) = buildToken(claims, privateKey)

fun CryptoRepository.parseJwtClaims(token: String, key: Key) = parseClaims(token, key)

/** A data packet (the IV, then the cipher text) and back ([encryptWithIv], [encryptWithRandomIv]). */
fun CryptoRepository.buildDataPacket(cipherText: ByteArray, iv: ByteArray) = encryptWithIv(cipherText, iv)

fun CryptoRepository.splitIvAndCipher(packet: ByteArray): Pair<ByteArray, ByteArray> =
    encryptWithRandomIv(packet).let { (iv, cipherText) -> iv!! to cipherText }

fun CryptoRepository.applyAesGcm(data: ByteArray, mode: String, key: Key, iv: ByteArray) = decryptGcm(data, mode, key, iv)

/**
 * The base of [ReadProgramSpaceUseCase]: the application-data read's checks, slots and KPI report ([BaseReadUseCase])
 * on the program's space, under the names the program-space read calls them.
 */
abstract class ProgramSpaceReadUseCase<T>(
    cardRepository: CardRepository,
    private val programConfigRepository: ProgramConfigRepository,
    dataServiceProvider: DataServiceProvider,
    kpiReportingLogsRepository: KpiReportingLogsRepository
) : BaseReadUseCase<T>(cardRepository, programConfigRepository, dataServiceProvider, kpiReportingLogsRepository) {

    /** [needsTouch]: the program's space (its space id, the reliant app's READ access), else the app's own. */
    protected suspend fun validateRequest(request: CardRequest, needsTouch: Boolean, accounts: AllowableAccounts) =
        validate(request, needsTouch, accounts)

    protected fun cardRepository(): CardRepository = cardRepository

    protected fun requestKey(request: CardRequest, isShared: Boolean) = tagFor(request, isShared)

    protected fun reportResult(request: CardRequest, result: ValidationResult?, isShared: Boolean, isProgramSpace: Boolean) =
        addKpiReport(request, result, isShared, isProgramSpace)

    protected fun logEvent(tag: String, message: String) = log(tag, message)

    protected fun fetchProgramConfig(programGuid: String): ProgramConfigurationResult? =
        programConfigRepository.getProgramConfiguration(programGuid)
}

/** The program-space write's names for the kernel's program info rows, card profile choice and base64 text. */
typealias ProgramInfoDataService = ProgramInfoSource

typealias CardKeyData = AllowableAccounts

typealias EncodeUtils = EncodingUtils

/** The alias of the kernel's key pair for a reliant app's program space (its key exchange, [TokenIds.tokenId]). */
object KeyAliasUtils {
    fun getKeyAlias(reliantAppGuid: String): String = TokenIds.tokenId(reliantAppGuid)
}

/** The program-space data as the card keeps it: its length in 4 digits, then the data (the read strips them). */
object CommonCardValidator {
    fun prepareCardData(data: ByteArray): ByteArray = "%04d".format(java.util.Locale.ROOT, data.size).toByteArray(Charsets.UTF_8) + data
}

fun String.masked(): String? = maskPasscode(this)

fun ValidationResult.toFailure(): ApiResult<Nothing> = toErrorResult()

/** The write request as the card request its checks and KPI report take. */
fun WriteProgramSpaceDataRequest.toCardRequest() =
    CardRequest(Actions.WriteProgramSpace.name, programGuid, rId, reliantAppGuid = reliantAppGuid)

fun WriteProgramSpaceDataResponse(approved: Boolean) = WriteProgramSpaceDataResponse(isSuccess = approved)

/** The reliant apps' instance rows (their public keys) by reliant app GUID. */
fun DataSourceProvider.appInstanceDetailDao(): AppInstanceDetailRepository = dataModule().getAppInstanceSource()

fun AppInstanceDetailRepository.findByReliantAppGuid(reliantAppGuid: String) = getByKeyId(reliantAppGuid)

/** The program configurations (their program-space settings) by program GUID. */
val ProgramConfigRepository.programConfigDao: ProgramConfigurationsDataSource
    get() = mProgramConfigurationsDataSource

fun ProgramConfigurationsDataSource.findByProgramId(programGuid: String) = getProgramConfiguration(programGuid)

/**
 * The base of [WriteProgramSpaceUseCase]: [BaseWriteApplicationUseCase]'s checks, 32-byte records, write and KPI report,
 * under the names the program-space write calls them; [isShared]: the program's space, else the reliant app's own.
 */
abstract class CardOperationUseCase(
    cardRepository: CardRepository,
    programInfoDataService: ProgramInfoDataService,
    programConfigRepository: ProgramConfigRepository,
    dataServiceProvider: DataServiceProvider,
    kpiReportingLogsRepository: KpiReportingLogsRepository
) : BaseWriteApplicationUseCase(cardRepository, programInfoDataService, programConfigRepository, dataServiceProvider,
    kpiReportingLogsRepository) {

    protected suspend fun validateRequest(request: CardRequest, isShared: Boolean, accounts: CardKeyData) =
        checkSharedAccess(request, isShared, accounts)

    protected fun reportResult(request: CardRequest, result: ValidationResult?, isShared: Boolean, success: Boolean) =
        addKpiReport(request, result, isShared, success)

    protected fun buildWriteCommands(block: ApplicationDataBlock): List<AppDataRecord> = splitBlob(block)

    /** The [records] written in the space; a write the card took approves the request. */
    protected suspend fun sendCardRequest(request: CardRequest, isShared: Boolean, records: List<AppDataRecord>): ApiResult<WriteProgramSpaceDataResponse> =
        when (val written = writeApplicationData(request, isShared, records)) {
            is ApiResult.Success -> ApiResult.Success(WriteProgramSpaceDataResponse(isSuccess = true))
            is ApiResult.Failure -> written
        }

    protected fun dataServiceProvider(): DataServiceProvider = dataSourceProvider

    protected fun programApi(): ProgramConfigRepository = programConfigRepository
}
