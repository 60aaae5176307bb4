package o

import com.sylatix.compass.base.Errors
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ApplicationDetailResponse
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.CardRequest

/** The card's profile as [CardUseCase] reads it ([CardRepository.readProfile]). */
typealias CardProfile = ProfileBuilder

/** A card on the server's blacklist, as [CardUseCase] and [CardBlacklistCheck] name it. */
typealias BlackListData = CardBlacklistInfo

typealias CardChannel = CardBlacklistInfo

/** A card blacklisted on this device, as [CardBlacklistCheck] names it. */
typealias BioModalityHolder = LocalBlacklistCardEntity

/** The request checks of [CardUseCase], under the names of the tree's own rules. */
typealias ProgramGuidValidator = ProgramIdRule

typealias RidPresenceValidator = common.ReliantAppGuidValidator.RelationshipIdValidator

/** The rID given before one is generated from it: present (the tree's only rID format check). */
typealias RidFormatValidator = common.ReliantAppGuidValidator.RelationshipIdValidator

typealias ReliantAppGuidValidator = common.ReliantAppGuidValidator

typealias ProgramConfigurationValidator = app.ProgramConfigurationValidator

/** The rID of a CP account in a program, as the card's profile rows hold it. */
object RidGenerator {
    fun generateRid(accountId: String, programGuid: String): String = UserProfileRepository.generateAccountId(accountId, programGuid)
}

/** A validator chain ([OptionalPendingResultImpl]) over [subject]: [build] runs it, the first failure is the outcome. */
open class ValidatorBuilder(val subject: Any? = null) : OptionalPendingResultImpl() {
    fun build(): ValidationResult = execute()
}

/** The validator chains of the card use cases, and their failures as results. */
object ValidationFactory {
    fun builderFor(request: CardRequest) = ValidatorBuilder(request)

    fun profileBuilderFor(profile: CardProfile) = ValidatorBuilder(profile)

    fun describe(error: AppError): String = ErrorFormatter.format(error)

    fun failure(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()
}

/** The program holds a configuration (300) and cards can be issued to it (303), the first commit's card-issuance check. */
typealias ProgramStatusValidator = app.CardIssuanceValidator

/** The program has active groups. */
class ProgramActiveValidator(private val pc: ProgramConfigurationResult?) : Validator {
    override fun validate(): ValidationResult =
        if (pc != null && pc.activeGroupIds.isEmpty()) ValidationResult(Errors.ERROR_CODE_PROGRAM_NOT_SUPPORTED, "Program is not active")
        else ValidationResult()
}

/** The program has a program space on the card. */
class ProgramSpaceValidator(private val programSpaceId: String?) : Validator {
    override fun validate(): ValidationResult =
        if (programSpaceId.isNullOrBlank()) ValidationResult(Errors.ERROR_CODE_PROGRAM_SPACE_NOT_SUPPORTED, "Program space not available")
        else ValidationResult()
}

/** The reliant app's program-space access grants [accessRequested] ([ProgramSpaceAccessRule]). */
class AccessValidator(private val details: ApplicationDetailResponse?, private val accessRequested: ProgramSpaceAccess) : Validator {
    override fun validate(): ValidationResult = ProgramSpaceAccessRule(details?.programSpaceAccess, accessRequested).validate()
}

/** The device holds the reliant app's configuration in the program. */
class AppDetailValidator(private val details: ApplicationDetailResponse?) : Validator {
    override fun validate(): ValidationResult =
        if (details == null) ValidationResult(Errors.ERROR_CODE_APP_ID_NOT_FOUND, "Application details not found")
        else ValidationResult()
}

/** The reliant app's configuration in a program. */
fun ApplicationDetailProvider.getAppDetails(programGuid: String, reliantAppGuid: String): ApplicationDetailResponse? =
    getDetailResponse(reliantAppGuid, programGuid)

/** The program's info row. */
fun ProgramInfoSource.getProgramInfo(programId: String): ProgramInfoEntity? = dao.getProgramInfoFromId(programId)

/**
 * The consumer device number of a card: the first 8 bytes of its consumer device id, as hex (the number the card
 * rows and the blacklists keep, and WriteProfileOnCardUseCase answers).
 */
fun consumerDeviceNumberOf(consumerDeviceId: String): String = consumerDeviceId.replace("-", "").take(16).uppercase()

/** The card's row on this device's blacklist, by its consumer device number as [BlacklistConsumerDeviceRepository.isBlacklisted] keys it. */
fun BlacklistCardDataSource.getBlacklistCard(cardId: String?): LocalBlacklistCardEntity? =
    cardId?.let { localBlacklistCardDao.find(contentCryptoService.encrypt(DeviceNumberUtils.sanitize(consumerDeviceNumberOf(it)))) }

/** The card's row on the server's blacklist. */
fun BlacklistCardDataSource.getBlackListData(cardId: String?): BlackListData? =
    cardId?.let { remoteBlacklistCardDao.findByCardNumber(contentCryptoService.encrypt(DeviceNumberUtils.sanitize(consumerDeviceNumberOf(it)))) }

/** The account id the card's rIDs are built from. */
val ProfileBuilder.rid: String?
    get() = cardId

/** The request's rID. */
val CardRequest.rid: String?
    get() = rID

suspend fun CardRepository.getCardProfile(): ApiResult<CardProfile> = readProfile()

/** [CardUseCase]'s steps under the names its subclasses call them. */
fun CardUseCase.logStep(methodName: String, message: String) = Logger.info(methodName, message)

fun CardUseCase.describe(error: AppError): String = ValidationFactory.describe(error)

fun CardUseCase.toApiError(result: ValidationResult): ApiResult<Nothing> = ValidationFactory.failure(result)

/** [CardUseCase.validateRequest]: [requireChannel] leaves out the rID check, [requireChallenge] the reliant app's. */
fun CardUseCase.checkRequest(request: CardRequest, requireChannel: Boolean = false, requireChallenge: Boolean = false) =
    CardUseCase.validateRequest(request, requireChannel, requireChallenge)

fun CardUseCase.loadProgram(programId: String) = getProgramConfiguration(programId)

fun CardUseCase.checkProgram(request: CardRequest, program: ProgramConfigurationResult?) =
    CardUseCase.validateProgramConfiguration(request, program)

suspend fun CardUseCase.resolveAccount() = fetchCardProfile()

fun CardUseCase.openChannel(profile: CardProfile) = getBlackListPair(profile)

/** [CardUseCase.validateCardProfile]: [serial] leaves out the blacklist check. */
fun CardUseCase.verifyChannel(profile: CardProfile, channel: Pair<LocalBlacklistCardEntity?, BlackListData?>, serial: Boolean,
                              programGuid: String, validateRid: Boolean = false) =
    CardUseCase.validateCardProfile(profile, channel, serial, validateRid, programGuid)

/** The consumer device id of the profile's C3, which the card's device number is read from. */
val CardProfile.data: String?
    get() = consumerDeviceId

/** The consumer device number for the reliant app ([CardProfileValidator] lets no profile without a consumer device id through). */
fun CardUseCase.toDeviceNumber(data: String?): String = consumerDeviceNumberOf(data!!)

/** The passcode write's log. */
typealias PersonalizationUpdateLogger = Logger

/** A validator chain's checks and its run, under the names the passcode write gives them. */
val OptionalPendingResultImpl.valueOf: ArrayList<ConnectionValidator>
    get() = validators

fun OptionalPendingResultImpl.HWType(): ValidationResult = execute()

/** The checks of a profile read from the card; [ReaderException] is that profile. */
class OnConnectionFailedListener(val ReaderException: ProfileBuilder) : OptionalPendingResultImpl()

fun BaseUseCase.toRegistration(profile: ProfileBuilder) = OnConnectionFailedListener(profile)

/** The profile's fields under the names the passcode write gives them: its DF11 header, CP account id, card id, private GUID. */
val ProfileBuilder.valueOf: AdditionalData
    get() = additional

val AdditionalData.methods: List<app.AuthenticationMethod>
    get() = app.CardPersonalization.from(items).methods

val ProfileBuilder.ReaderException: String?
    get() = cardId

val ProfileBuilder.values: String?
    get() = cardId

val ProfileBuilder.ResultReceiver: String?
    get() = privateGuid

/** The auth methods of a profile's header for the KPI record: their names ([iconUrl]) and modalities ([extras]). */
fun BaseUseCase.toKpiDetails(profile: ProfileBuilder): AuthMethods = profile.cardProfile()

val AuthMethods.iconUrl: List<String>
    get() = authMethods

val AuthMethods.extras: List<String>?
    get() = extraAuthMethods

/** The card's id as the KPI record's consumer device number (as [CardVerifyPasscodeUseCase] records it). */
fun BaseUseCase.formatCardId(cardId: String): String = cardId

/** A private GUID's vault id, as the CP accounts keep it. */
fun BaseUseCase.hash(privateGuid: String?): String? = privateGuid?.let { `AccountPicker$AccountChooserOptions`.hashGuid(it) }

/** The card's DF11 header with [methods] added, its row count kept. */
suspend fun CardRepository.writeAuthMethod(header: AdditionalData, methods: AuthMethods): ApiResult<Unit> =
    updateAuthMethods(AdditionalData(header.count, methods.authMethods), header)

/** A CP account row by its account id. */
fun CpAccountDataSource.findById(accountIdentifier: String): com.sylatix.compass.data.datasource.local.entity.CPAccountEntity? =
    getByAccountIdentifier(accountIdentifier)

/** The open registration packet, which new CP accounts go in. */
val com.sylatix.compass.data.datasource.local.PacketDataSource.current
    get() = getOrCreateLocalPacket()

/** The local card row of [consumerDeviceId] records that the card now holds a passcode. */
fun app.CpCardManager.onPasscodeWritten(consumerDeviceId: String?) {
    consumerDeviceId?.let { getCard(it) }?.let { updateCard(it.copy(passcodeStatus = true)) }
}
