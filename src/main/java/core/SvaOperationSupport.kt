package core

import com.dramevik.compass.util.convertor.Bytes
import com.dramevik.compass.util.convertor.Hex
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult
import o.bind

/*
 * The SVA operation (SVAOperationUseCase) under the names it gives the card's purse operation, the device's
 * configuration, the SVA integrity key and [o.CardUseCase]'s checks.
 */

/** The device's configuration (its alias device id, the card's challenge). */
typealias DeviceConfigDataSource = o.IssuerName

/** The reliant apps' SVA integrity keys (AndroidKeyStore RSA keys, one a reliant app GUID): they sign the result. */
typealias SvaIntegrityKeyDataSource = o.WebSocketMessage.SvaDataIntegrityKeyManager

/** The card profile an operation is on (the card's, or a batch's). */
typealias CardProgram = o.CardProfile

/** The operation asked for: the purse's unit ([type]), the amount, increase/decrease. */
typealias SvaAccount = o.SvaOperationInput

typealias SvaAccountOptions = o.AccountOptions

/** The card's answer to an operation: its cryptogram, the purse's transaction count, the challenge (POI id) used. */
typealias SignatureResult = o.SvaOperationOutput

typealias ValidationChain = o.OptionalPendingResultImpl

/** The checks of the operation: the purse's unit, then the amount. */
class SvaValidationChain : o.OptionalPendingResultImpl()

/** The operation names a purse ([o.UnitRule]). */
class SVAValidation(appGroupGuid: String) : Validator by o.UnitRule(appGroupGuid)

typealias AmountValidation = app.AmountValidator

/** Numbers as the signing input takes them: big-endian in a fixed length; hex for the log. */
object ByteEncoder {
    fun encode(value: Int, length: Int): ByteArray = Bytes.fromInt(value, length)

    fun toHex(bytes: ByteArray): String = Hex.fromBytes(bytes)
}

val SvaAccount.type: String?
    get() = purseType

val SvaAccount.amount: Int
    get() = value

val SignatureResult.count: Int
    get() = transactionCount

val SignatureResult.bytes: ByteArray
    get() = cryptogram

val SignatureResult.keyId: String
    get() = challenge

val DeviceConfigDataSource.cache: DeviceConfigDao
    get() = dao

val DeviceConfigDao.entity
    get() = getEntity()

/** The profile's consumer device number and CP account id, as the KPI record keeps them. */
val CardProgram.icon: String?
    get() = cardId

fun String.toIconKey(): String = o.consumerDeviceNumberOf(this)

val CardProgram.guid: String?
    get() = profileId?.let { o.`AccountPicker$AccountChooserOptions`.hashGuid(it) }

val CardRequest.RID: String?
    get() = rID

/** The integrity key of [reliantAppGuid] signs [data] (SHA256withRSA, Base64). */
fun SvaIntegrityKeyDataSource.sign(data: ByteArray, reliantAppGuid: String): String = sign(data, reliantAppGuid)

/** The purse operation on the card program [reliantAppGuid], with [signature] as the card's challenge. */
suspend fun CardRepository.submitOperation(reliantAppGuid: String, svaRequest: SvaAccount, signature: String): ApiResult<SignatureResult> =
    svaOperation(reliantAppGuid, svaRequest, signature)

fun ApiResult.Failure.logFailure(tag: String) = AppLogger.error(tag, o.ErrorFormatter.format(error))

fun AppLogger.e(tag: String?, message: String?, throwable: Throwable?) = error(tag, message, throwable)

/** The chain that binds the card's profile to the request's program ([bind]). */
fun CardRequest.toBinder(): o.ValidatorBuilder = o.ValidationFactory.builderFor(this)

fun o.ValidatorBuilder.validate(accountChooserOptions: CardProgram, programGuid: String): o.ValidatorBuilder =
    bind(accountChooserOptions, programGuid)

fun o.OptionalPendingResultImpl.result(): ValidationResult = execute()

val o.OptionalPendingResultImpl.validations
    get() = validators

/** A card use case of the SVA operation: [o.CardUseCase]'s checks under the names it calls them. */
abstract class BaseCardActivity(cardRepository: CardRepository, dataSourceProvider: DataSourceProvider) :
    o.CardUseCase(cardRepository, dataSourceProvider) {

    protected fun logStep(tag: String, message: String) = AppLogger.info(tag, message)

    protected fun toLogString(value: String): String = value

    protected fun toErrorLog(result: ValidationResult): String = o.ErrorFormatter.format(result)

    protected fun toResultLog(result: ValidationResult): ApiResult.Failure = ApiResult.Failure(result)

    protected fun loadProgramConfig(programGuid: String): ProgramConfigurationResult? = getProgramConfiguration(programGuid)

    /** The request names a program, the reliant app and ([checkRid]) an rID. */
    protected fun validateRequest(cardRequest: CardRequest, checkRid: Boolean): ValidationResult =
        validateRequest(cardRequest, skipRidCheck = !checkRid)

    protected fun checkProgramConfig(cardRequest: CardRequest, programConfig: ProgramConfigurationResult?): ValidationResult =
        validateProgramConfiguration(cardRequest, programConfig)

    /** The card's profile as read, or the card's error. */
    protected suspend fun loadAccountPair(): Pair<ValidationResult, CardProgram?> = fetchCardProfile()

    protected fun CardProgram.toChannelPair() = getBlackListPair(this)

    /** The profile's checks: a profile (711), an active card (704), not blacklisted (702). */
    protected fun validateAccountOptions(accountOptions: CardProgram, accountChooserOptionsPair: Pair<o.LocalBlacklistCardEntity?, o.BlackListData?>,
                                         programGuid: String): ValidationResult =
        validateCardProfile(accountOptions, accountChooserOptionsPair, programGuid = programGuid)

    /** The program's space, which the program-space operations work on. */
    protected fun resolveKey(programGuid: String): String? = getProgramSpaceId(programGuid)

    protected fun checkProgramSpaceAccess(request: CardRequest, programSpaceAccess: ProgramSpaceAccess): ValidationResult =
        validateAccess(request, programSpaceAccess)

    /** The reliant app's own space: the device holds its configuration in the program (601). */
    protected fun checkRequest(cardRequest: CardRequest): ValidationResult = validateAppDetail(cardRequest)
}
