package o

import app.buildCardProfile
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile as AccountCardProfile

/*
 * The card profile update (UpdateProfileOnCardUseCase) under the names it gives the card's profile (ProfileBuilder,
 * imported there as ProfileRequest), its header, the CP accounts and the card's checks.
 */

/** The kernel's log under the name the profile update gives it. */
typealias UpdateLogger = Logger

fun Logger.logVerbose(tag: String?, message: String?) = verbose(tag, message)

/** An error's code and message under their getter names. */
fun AppError.getCode(): Int = code

fun AppError.getMessage(): String? = message

/** The card's checks: not blacklisted here or on the server (702), active (704). */
typealias PairCallback = CardBlacklistCheck

internal typealias CardStatusCallback = CardActiveValidator

/** An auth method of a card profile ([app.AuthenticationMethod]); a Group is the biometric method of its modalities. */
typealias HashDescriptor = app.AuthenticationMethod

fun app.AuthenticationMethod.Companion.Group(modalities: List<ModalityResolution>): app.AuthenticationMethod =
    app.AuthenticationMethod.Biometric(modalities)

/** A modality and the vendor of its hash. */
typealias ModalityResolution = app.ModalityVendor

/**
 * The DF11 header as the update reads it: [count] rows, and the auth methods its items name; the biometric method's
 * modalities are the modality names that follow it among the items.
 */
data class UpdateOptions(val count: Int, val items: List<app.AuthenticationMethod>) {
    /** The header's items: each method's name, the biometric method's modalities after it. */
    fun toHeader(): AdditionalData = AdditionalData(count, items.flatMap { method ->
        listOf(method.name) + ((method as? app.AuthenticationMethod.Biometric)?.modalities?.map { it.modality.name } ?: emptyList())
    })
}

/** The profile's header ([UpdateOptions]), C3's two GUIDs (the CP account's and its private GUID: the card's key). */
val ProfileBuilder.options: UpdateOptions
    get() = UpdateOptions(additional.count, app.CardPersonalization.from(additional.items,
        additional.items.filter { item -> IIDAdvanceModalityType.values().any { it.name == item } }).methods)

val ProfileBuilder.cpAccountId: String?
    get() = cardId

val ProfileBuilder.issuerKey: String?
    get() = consumerDeviceId

val ProfileBuilder.cardKey: String?
    get() = privateGuid

/** This profile with another C3 ([cpAccountId] null or [issuerKey] null: none), private GUID, rows ([ovt]) and header. */
fun ProfileBuilder.copy(cardKey: String? = privateGuid, cpAccountId: String? = cardId, issuerKey: String? = consumerDeviceId,
                        ovt: List<String> = records, options: UpdateOptions = this.options): ProfileBuilder =
    ProfileBuilder(name, cpAccountId?.let { issuerKey }, cardStatus, serialNumber, ovt, options.toHeader(), cardKey)

/**
 * [delta] added to the card's profile [current] ([CardRepository.updateDeltaProfile]); a delta without C3 leaves the
 * card's C3 as it is (written back at its length).
 */
suspend fun CardRepository.writeProfile(delta: ProfileBuilder, current: ProfileBuilder, isFeverDream: Boolean): ApiResult<Unit> =
    updateDeltaProfile(if (delta.consumerDeviceId != null) delta else delta.copy(consumerDeviceId = current.consumerDeviceId),
        current, isFeverDream || (current.consumerDeviceId?.length ?: 0) > 36)

/**
 * What the profile of the card's CP account ([local]) adds to the card's ([card]): (true, the delta) when it names rIDs
 * or auth methods that the card does not hold (the delta counts its new rows), else (false, null).
 */
fun CardProfileResolver.Companion.diffProfiles(local: ProfileBuilder, card: ProfileBuilder): Pair<Boolean, ProfileBuilder?> {
    val rows = local.records.filter { row -> card.records.none { it.equals(row, ignoreCase = true) } }
    val held = card.options.items.map { it.name }
    val methods = local.options.items.filter { it.name !in held }
    if (rows.isEmpty() && methods.isEmpty()) return Pair(false, null)
    return Pair(true, ProfileBuilder(null, local.consumerDeviceId, null, "", rows, UpdateOptions(rows.size, methods).toHeader(),
        local.privateGuid))
}

/** The local and the remote CP account of [rid]. */
fun app.CommonCardValidation.findAccountPair(rid: String) = loadAccountPair(rid)

fun app.CommonCardValidation.buildProfile(local: CPAccountEntity, remote: RemoteCPAccountEntity, consumerDeviceId: String?) =
    buildCardProfile(local, remote, consumerDeviceId)

/** A CP account's auth methods and its rIDs (its metadata rows). */
class AccountRows(val auth: AuthMethods?, val rIds: List<String>)

fun UserProfileRepository.findProfile(accountIdentifier: String): AccountRows =
    AccountRows(getAccount(accountIdentifier)?.auth, rIdDao.getAllByCpAccountId(accountIdentifier).map { it.rId })

/** The local hashes of the CP account whose private GUID is [privateGuid] (its vault id is that GUID's hash). */
fun LocalDataSource.localBioDataFor(privateGuid: String): List<LocalBioDataEntity> =
    ServiceLocator.mInstance.dataModule.iin().getBioDataByBioTokenVaultId(`AccountPicker$AccountChooserOptions`.hashGuid(privateGuid))

/** Local hashes by modality, as the card keeps them. */
object HashIndex {
    fun byModality(bioData: List<LocalBioDataEntity>): Map<IIDAdvanceModalityType, ByteArray> =
        bioData.associate { IIDAdvanceModalityType.valueOf(it.modality) to it.hash }
}

/** A profile read from the card and the checks that run on it ([card]). */
class ProfileChecks(val card: ProfileBuilder) : ValidatorBuilder(card)

/** The header's auth methods ([appIds]) and the modalities it names ([aids]), as the KPI record gives them. */
class CardAuthInfo(val appIds: List<String>, val aids: List<String>?)

/** The update's conversions between the CP accounts, the card's profile and the KPI record. */
object ProfileMapper {
    fun maskPasscode(passcode: String?): String? = o.maskPasscode(passcode)

    fun errorText(error: AppError): String = ErrorFormatter.format(error)

    /** The known modality names among [names], in their order. */
    fun parseModalities(names: List<String>): List<String> = names.filter { name -> IIDAdvanceModalityType.values().any { it.name == name } }

    fun toModalityKey(name: String): IIDAdvanceModalityType = IIDAdvanceModalityType.valueOf(name)

    fun parseModality(name: String): IIDAdvanceModalityType = toModalityKey(name)

    fun validatorChain(profile: ProfileBuilder) = ProfileChecks(profile)

    /** The profile a local CP account gives the card: its rIDs as rows, its auth methods in the header. */
    fun buildLocalProfile(account: CPAccountEntity, consumerDeviceId: String?, rows: AccountRows) = AccountCardProfile(
        account.accountIdentifier, account.privateGUID, account.bioTokenVaultId, CardStatusEntity.ACTIVE,
        consumerDeviceId ?: account.accountIdentifier, rows.rIds, rows.auth?.authMethods.orEmpty(), rows.auth?.extraAuthMethods)

    fun buildRemoteProfile(account: RemoteCPAccountEntity, consumerDeviceId: String?, rows: AccountRows) = AccountCardProfile(
        account.accountIdentifier, null, account.bioTokenVaultId, CardStatusEntity.ACTIVE,
        consumerDeviceId ?: account.accountIdentifier, rows.rIds, rows.auth?.authMethods.orEmpty(), rows.auth?.extraAuthMethods)

    /** [profile] as the card holds it: C3, the rows, the header of its auth methods (the biometric one's modalities). */
    fun toCardUpdate(profile: AccountCardProfile): ProfileBuilder = ProfileBuilder(null, profile.consumerDeviceId, profile.cardStatus, "",
        profile.listOfRIDs, UpdateOptions(profile.listOfRIDs.size, app.CardPersonalization.from(profile.type, profile.modalityType).methods)
            .toHeader(), profile.privateGuid)

    fun cardInfo(profile: ProfileBuilder): CardAuthInfo = profile.options.items.let { methods ->
        CardAuthInfo(methods.map { it.name }, PersonalizationConfig.from(methods).extraAuthMethods)
    }

    /** The consumer device number of a consumer device id. */
    fun normalizeVendor(consumerDeviceId: String): String = consumerDeviceNumberOf(consumerDeviceId)

    fun consumerDeviceNumber(consumerDeviceId: String): String = consumerDeviceNumberOf(consumerDeviceId)

    fun fromLocal(account: CPAccountEntity, consumerDeviceId: String?, rows: AccountRows) = buildLocalProfile(account, consumerDeviceId, rows)

    fun fromRemote(account: RemoteCPAccountEntity, consumerDeviceId: String?, rows: AccountRows) =
        buildRemoteProfile(account, consumerDeviceId, rows)

    /** A modality as its name, whether given by name or by the key its captures are listed under. */
    fun normalize(modality: String): String = SupportedModalities.fromNames(listOf(modality)).firstOrNull()?.name ?: modality

    fun normalizeAll(modalities: List<String>): List<String> = modalities.map { normalize(it) }
}

/** A biometric method in the header: the card holds hashes. */
fun PersonalizationConfig.Companion.requiresHashes(options: UpdateOptions): Boolean =
    options.items.any { it is app.AuthenticationMethod.Biometric }

/**
 * The base of the card profile update: [BaseUseCase] with the request, program, rID and card checks under the names the
 * update calls them ([BaseCardUseCase]'s own readCardProfile and validateCardProfile are the card verification's).
 */
abstract class ProfileCardUseCase(cardRepository: CardRepository, dataSourceProvider: DataSourceProvider) :
    BaseUseCase(cardRepository, dataSourceProvider) {

    /** The request names its rID and reliant app, and with [checkProgram] its program (200). */
    protected fun checkRequest(request: com.sylatix.compass.model.card.CardRequest, checkProgram: Boolean): ValidationResult =
        ValidatorBuilder(request).apply {
            if (checkProgram) validators.add(ProgramGuidValidator(request.programGuid))
            validators.add(RidPresenceValidator(request.rID))
            validators.add(ReliantAppGuidValidator(request.reliantAppGuid))
        }.build()

    /** The program's configuration on the device, null when it holds none. */
    protected fun programAccountsOf(programId: String) =
        dataSourceProvider.programConfigurationsDataSource().getProgramConfiguration(programId)

    /** The device holds the program's configuration (300) and the program uses the card (303). */
    protected fun validateProgram(request: com.sylatix.compass.model.card.CardRequest,
                                  program: com.sylatix.compass.data.model.ProgramConfigurationResult?) =
        CardUseCase.validateProgramConfiguration(request, program)

    /** The request's rID is the one of CP account [accountIdentifier] in its program (764; no account: 200). */
    protected fun validateRequestForAccount(request: com.sylatix.compass.model.card.CardRequest, accountIdentifier: String?) =
        CardUseCase.validateRid(request, accountIdentifier)

    /** The card's rows on this device's and the server's blacklists. */
    protected fun accountPairFor(profile: ProfileBuilder): Pair<LocalBlacklistCardEntity?, BlackListData?> = Pair(
        dataSourceProvider.blacklistDataSource().getBlacklistCard(profile.cardId),
        dataSourceProvider.blacklistDataSource().getBlackListData(profile.cardId))
}
