package app

import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import common.CardProfileRequestEntity
import o.AdditionalData
import o.ApiResult
import o.AppError
import o.AuthMethods
import o.CardBlacklistCheck
import o.CommonUtils
import o.DataSourceProvider
import o.GuidConverter
import o.ProfileBuilder
import o.UserProfileRepository
import o.ValidatorBuilder
import o.consumerDeviceNumberOf

/** The card's auth methods as the consumer-device upgrade names them ([AuthenticationMethod]: CardPresent, Pin, Bio). */
typealias AuthMethod = AuthenticationMethod

/** The auth methods of a card profile's header and its version ([CardPersonalization]). */
typealias AuthMethodSet = CardPersonalization

/** A CP account's auth methods: their names and the biometric modalities ([AuthMethods]). */
typealias AuthMethodConfig = AuthMethods

/**
 * The card's profile as the consumer-device upgrade reads and writes it, over the card's own profile ([ProfileBuilder]):
 * [cpAccountId] and [privateGuid] are the two GUIDs of C3, [cardStatusEntity] DF46, [authMethods] the DF11 header's items,
 * [rIds] its rows; [cardId] is the card's consumer device id (C3's first GUID, or the card's own id, DF47, on a blank card).
 */
data class CardProfile(
    val cpAccountId: String?,
    val privateGuid: String?,
    val cardStatusEntity: CardStatusEntity?,
    val cardId: String,
    val authModeModality: List<String>,
    val authMethods: AuthMethodSet,
    val rIds: List<String> = emptyList()
) {
    /** A blank or reset card: no CP account in C3. */
    fun isEmpty(): Boolean = cpAccountId == null

    /** The profile as the card holds it, with [rows] as its DF11 rows. */
    fun toProfileBuilder(rows: List<String> = rIds, consumerId: String? = cpAccountId): ProfileBuilder =
        ProfileBuilder(null, consumerId, cardStatusEntity, "", rows, AdditionalData(rows.size, authMethods.names), privateGuid)

    companion object {
        /** The profile read from the card. */
        fun of(card: ProfileBuilder): CardProfile = CardProfile(
            card.cardId,
            card.consumerDeviceId?.drop(36)?.ifEmpty { null },
            card.cardStatus,
            card.cardId ?: card.serialNumber.let { if (it.length == 32) GuidConverter.toGuidString(GuidConverter.toBytes(it)) else it },
            emptyList(),
            card.personalization,
            card.records
        )
    }
}

/**
 * A card use case of the consumer-device upgrade: [o.BaseCardUseCase] with the card's profile as [CardProfile], and the
 * CP account's profile for the card.
 */
abstract class BaseCardUseCase(
    cardRepository: o.CardRepository,
    dataSourceProvider: DataSourceProvider
) : o.BaseCardUseCase(cardRepository, dataSourceProvider) {

    /** The card's profile. */
    protected suspend fun o.CardRepository.fetchProfile(): ApiResult<CardProfile> = when (val read = readProfile()) {
        is ApiResult.Success -> ApiResult.Success(CardProfile.of(read.data))
        is ApiResult.Failure -> read
    }

    /** [profile] written on the card in place of what it holds. */
    protected suspend fun o.CardRepository.writeNewProfile(profile: CardProfile, isFeverDream: Boolean): ApiResult<Unit> =
        writeProfile(profile.toProfileBuilder(), isFeverDream)

    /**
     * [delta] added to the card's profile: its header items and the rows the card does not hold yet; C3 and DF46 only
     * where [delta] gives them. The card is read again first, so the header counts the rows that earlier writes added
     * since [current] was read.
     */
    protected suspend fun o.CardRepository.writeProfile(delta: CardProfile, current: CardProfile, isFeverDream: Boolean): ApiResult<Unit> =
        when (val read = readProfile()) {
            is ApiResult.Success -> updateDeltaProfile(
                delta.toProfileBuilder(delta.rIds - read.data.records.toSet(), delta.cpAccountId ?: current.cpAccountId),
                read.data, isFeverDream)
            is ApiResult.Failure -> read
        }

    /** The passcode written on the card. */
    protected suspend fun o.CardRepository.writePin(pin: String?): ApiResult<Unit> = writePasscode(pin.orEmpty())

    /** A card on this device's or the server's blacklist is refused (702); a blank card passes. */
    protected fun validateCardProfile(profile: CardProfile): o.ValidationResult {
        val holders = buildHolders(profile.toProfileBuilder(consumerId = profile.cardId))
        return ValidatorBuilder(profile).apply { validators.add(CardBlacklistCheck(holders.first, holders.second)) }.build()
    }

    /** The profile a CP account gives the card ([CardUseCase.localCardProfileOf]): its rIDs as rows, CardPresent. */
    protected fun toCardProfileModel(account: CPAccountEntity, cardId: String, modalities: List<String>?) =
        com.sylatix.compass.kernel.core.biometrics.model.CardProfile(account.accountIdentifier, account.privateGUID,
            account.bioTokenVaultId, CardStatusEntity.ACTIVE, cardId,
            dataSourceProvider.accountMetadataDataSource().getAllByCpAccountId(account.accountIdentifier).map { it.rId },
            account.auth.authMethods, modalities)

    /** [model] as the card's profile. */
    protected fun toCardProfile(model: com.sylatix.compass.kernel.core.biometrics.model.CardProfile): CardProfile = CardProfile(
        model.cpAccountId, model.privateGuid, model.cardStatus, model.consumerDeviceId, model.modalityType.orEmpty(),
        CardPersonalization.from(model.type, model.modalityType), model.listOfRIDs)

    /** The consumer device number of the card (the first 8 bytes of its consumer device id). */
    protected fun toCardStatus(cardId: String): String = consumerDeviceNumberOf(cardId)
}

/** The header's methods under the name the upgrade gives them, and a copy with other methods. */
val CardPersonalization.authMethods: List<AuthenticationMethod>
    get() = methods

fun CardPersonalization.copy(authMethods: List<AuthenticationMethod>): CardPersonalization = CardPersonalization(version, authMethods)

fun CardPersonalization.isBio(): Boolean = o.PersonalizationConfig.hasBiometricMethod(this)

/** The methods [config] names, as a list to add to. */
fun toAuthMethods(config: AuthMethodConfig): MutableList<AuthenticationMethod> =
    o.PersonalizationConfig.toAuthMethods(config).toMutableList()

fun List<AuthenticationMethod>.toAuthMethodConfig(): AuthMethodConfig = o.PersonalizationConfig.toAuthConfig(this)

fun AuthMethods.isBioAuth(): Boolean = authMethods.contains("Biometric")

/** The modalities [model] holds hashes of, by name. */
fun extractModalities(model: BioDataModel): List<String> = o.BioDataModelMapper.modalityMap(model).keys.map { it.name }

fun toBioModalities(modalities: List<String>): List<ModalityVendor> = parseModalityNames(modalities).map { ModalityVendor(toModalityType(it), "") }

/** The names of known modalities among [names]. */
fun parseModalityNames(names: List<String>): List<String> = names.filter { name -> IIDAdvanceModalityType.values().any { it.name == name } }

fun toModalityType(name: String): IIDAdvanceModalityType = IIDAdvanceModalityType.valueOf(name)

/** A failed result's error, and the error as the log gives it. */
val ApiResult.Error.errorData: AppError
    get() = error

fun AppError.toLogMessage(): String = CommonUtils.toLogMessage(this)

/**
 * What the requested profile ([request]) adds to the card's ([card]): (true, the delta) when it names rIDs or auth methods
 * the card does not hold, else (false, null).
 */
fun CommonCardValidation.compare(request: CardProfileRequestEntity, card: CardProfile): Pair<Boolean, CardProfile?> {
    val rIds = request.consumerAppReliantIds - card.rIds.toSet()
    val held = card.authMethods.names
    val methods = CardPersonalization.from(request.authMethodSummary.items).methods.filter { it.name !in held }
    if (rIds.isEmpty() && methods.isEmpty()) return Pair(false, null)
    return Pair(true, CardProfile(request.accountId, request.userId, request.cardStatus, card.cardId, emptyList(),
        CardPersonalization(card.authMethods.version, methods), rIds))
}

/** The local card rows by consumer device id, updated, and inserted through their DAO. */

fun CpCardManager.update(card: CPCardEntity): Int = updateCard(card)

val CpCardManager.database: CpCardManager.CardRows
    get() = dataSource

val CpCardManager.CardRows.cpCardDao
    get() = cardDao

/** The local CP accounts as the upgrade reaches them: by rID, by account id, created and saved. */
val UserProfileRepository.accounts: AccountsByRid
    get() = accountDao

fun AccountsByRid.find(rid: String): CPAccountEntity? = getAccountByRid(rid)

fun UserProfileRepository.findModalities(accountIdentifier: String): List<String>? = getAuthMethod(accountIdentifier)?.extraAuthMethods

fun UserProfileRepository.createCPAccount(cpAccountId: String, bioTokenVaultId: String?, privateGuid: String?, programId: String,
                                          accountIdentifier: String?, rId: String, authMethod: AuthMethodConfig) =
    insertCpAccount(cpAccountId, bioTokenVaultId, privateGuid, programId, accountIdentifier, rId, authMethod)

fun UserProfileRepository.save(account: CPAccountEntity) = updateAccount(account)

/** The account with its private GUID, and that GUID's hash (the account's vault id, as [formatPrivateGuid] gives it). */
fun CPAccountEntity.copy(privateGuid: String?, encodedPrivateGuid: String): CPAccountEntity =
    copy(privateGUID = privateGuid, bioTokenVaultId = encodedPrivateGuid)

/** A private GUID's hash, as the CP accounts keep it. */
object GuidEncoder {
    fun encode(privateGuid: String): String = o.`AccountPicker$AccountChooserOptions`.hashGuid(privateGuid)
}

/** The card row linked to another CP account. */
fun CPCardEntity.copy(cpAccountId: String): CPCardEntity = copy(accountIdentifier = cpAccountId)
