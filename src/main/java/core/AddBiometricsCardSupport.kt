package core

import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.biometrictoken.Modality
import com.sylatix.compass.model.card.CardRequest
import o.AdditionalData
import o.ApiResult
import o.AppError
import o.AuthMethods
import o.ConsentModel
import o.ProgramConfigurationRepositoryImpl
import o.OptionalPendingResultImpl
import o.ProfileBuilder
import o.UserProfileRepository
import o.ValidatorBuilder

/*
 * The card's add-biometrics check (AddBiometricsOnCardUseCase) under the names it gives the tree's card, consent and
 * program types and checks.
 */

typealias CardRepository = o.CardRepository

typealias DataSourceProvider = o.DataSourceProvider

typealias ConsentRepository = o.ConsentRepository

/** The program configurations on the device ([ProgramConfigurationRepositoryImpl]). */
typealias ProgramConfigRepository = ProgramConfigurationRepositoryImpl

/** The card's profile ([ProfileBuilder]). */
typealias CardProfile = ProfileBuilder

typealias ModalityMapper = o.ModalityMapper

typealias RidGenerator = o.RidGenerator

/** The checks: the card's rIDs (761), a profile (711), the blacklists (702), the program's configuration (300). */
internal typealias RidValidator = o.RIdValidator
internal typealias CardProfileValidator = o.CardProfileValidator
typealias BlacklistValidator = o.CardBlacklistCheck
typealias ProgramConfigValidator = app.ProgramConfigurationValidator

/** The consent's checks: an id (403), a consent (400), biometric (401), accepted (402), of the program (402), none newer (403). */
internal typealias ConsentIdValidator = o.BiometricConsentIdValidator
internal typealias BiometricConsentValidator = o.BiometricConsentValidator
internal typealias ConsentTypeValidator = o.ConsentTypeValidator
internal typealias ConsentValueValidator = o.ConsentValueValidator
typealias ConsentProgramValidator = o.ConsentValueCheck
typealias ConsentExpiryValidator = o.ConsentValueValidator2

/** A chain of checks ([OptionalPendingResultImpl]): validate gives the first failure. */
open class CheckChain : OptionalPendingResultImpl()

/** The checks of [consent], the stored consent a request names. */
class ConsentValidationChain(val consent: ConsentModel?) : CheckChain()

class ProgramConfigValidationChain : CheckChain()

/** The checks of [cardProfile], the profile read from the card. */
class ProfileValidationChain(val cardProfile: CardProfile) : CheckChain()

/** A card use case of the add-biometrics check: [o.BaseCardUseCase] with the request and profile checks it names. */
abstract class BaseCardUseCase(cardRepository: CardRepository, dataSourceProvider: DataSourceProvider) :
    o.BaseCardUseCase(cardRepository, dataSourceProvider) {

    protected fun cardRepository(): CardRepository = cardRepository

    /** The request names a program (200) and, for a card's holder ([isRecipient]), an rID (200). */
    protected fun validateCard(request: CardRequest, isRecipient: Boolean): o.ValidationResult = ValidatorBuilder(request).apply {
        validators.add(o.ProgramIdRule(request.programGuid))
        if (isRecipient) validators.add(common.ReliantAppGuidValidator.RelationshipIdValidator(request.rID))
    }.build()

    protected fun describeError(error: AppError): String = describe(error)

    protected fun toFailure(result: o.ValidationResult): ApiResult<Nothing> = result.toErrorResult()

    protected fun profileValidationChain(profile: CardProfile) = ProfileValidationChain(profile)

    /** The card's rows on this device's and the server's blacklists. */
    protected fun CardProfile.toBlacklistPair() = buildHolders(this)

    /** The auth methods of the card's header. */
    protected fun profileOf(profile: CardProfile): app.CardPersonalization = profile.personalization
}

/** The header's auth method names, as the KPI record's auth types. */
val app.CardPersonalization.modalities: List<String>
    get() = names

/** A check's result failed. */
fun AppError.isFailure(): Boolean = code != 0

/** The card profile's CP account (C3's first GUID), its private GUID (C3's second), its consumer device id. */
val ProfileBuilder.cpAccountId: String?
    get() = cardId

val ProfileBuilder.readKey: String?
    get() = privateGuid ?: consumerDeviceId?.drop(36)?.ifEmpty { null }

val ProfileBuilder.encodedKey: String?
    get() = cardId

/** The card's DF11 header, whose items name the card's auth methods and the modalities it holds hashes of. */
val ProfileBuilder.cardData: ProfileBuilder
    get() = this

val ProfileBuilder.hashesBatch: AdditionalData
    get() = additional

/** A consumer device id's number (its first 8 bytes). */
fun String.encode(): String = o.consumerDeviceNumberOf(this)

/** A private GUID's hash: the CP account's vault id. */
fun String?.hashOf(): String? = this?.let { o.`AccountPicker$AccountChooserOptions`.hashGuid(it) }

/** The modalities the card's header names. */
object PersonalizationConfig {
    class CardModalities(val authMethods: List<String>)

    fun fromCard(header: AdditionalData): CardModalities =
        CardModalities(header.items.filter { item -> IIDAdvanceModalityType.values().any { it.name == item } })
}

/** A modality by its name (IIDAdvanceModalityType's or IIDModalityType's). */
fun String.toAdvanceModality(): IIDAdvanceModalityType =
    IIDAdvanceModalityType.values().firstOrNull { it.name == this } ?: o.ModalityMapper.toModality(IIDModalityType.valueOf(this))

/** A requested or configured modality as the card's type, and the program's modalities a request names. */
fun o.ModalityMapper.fromModality(modality: Modality): IIDAdvanceModalityType = toModality(toIIDModalityType(modality))

fun o.ModalityMapper.fromIIDModality(iidModalityType: IIDModalityType): IIDAdvanceModalityType = toModality(iidModalityType)

fun o.ModalityMapper.filterProgramModalities(programModalities: ArrayList<Pair<Int, IIDModalityType>>, requested: List<Modality>?,
                                             allWhenNoneRequested: Boolean) = filterModalities(programModalities, requested, allWhenNoneRequested)

/** The program configurations, and a configuration's registration modalities in their order. */
val ProgramConfigurationRepositoryImpl.programConfigsDataSource
    get() = mProgramConfigurationsDataSource

fun ProgramConfigurationRepositoryImpl.Companion.modalitiesOf(registration: ModalityMetaDataResponse?): ArrayList<Pair<Int, IIDModalityType>> =
    parseModalityOrders(registration)

/** The card-account checks, whose program configurations the add-biometrics check reads. */
typealias CommonCardValidation = o.CardProfileResolver

/** The stored consent of [consentId]. */
fun o.ConsentRepository.findConsent(consentId: String): ConsentModel? = getConsent(consentId)

/** When a consent was given: [consentId]'s consent of [timestamp]. */
class ConsentExpiry(val consentId: String, val timestamp: String)

val ConsentModel.expiry: ConsentExpiry
    get() = ConsentExpiry(consentId, timeStamp)

/** An accepted consent of [type] is superseded (expired) once another consent of the type was given at or after it. */
fun o.ConsentRepository.checkConsent(value: ConsentValue, type: ConsentType, expiry: ConsentExpiry): Boolean =
    value == ConsentValue.ACCEPT && isNewerConsentPresent(expiry.consentId, type, expiry.timestamp)

/** The card hashes of [modalities]. */
suspend fun o.CardRepository.readCardHashes(modalities: List<IIDAdvanceModalityType>) = readHashesByType(modalities)

/** A CP account's biometric modalities, as the add-biometrics check reads an account's auth: [auth] names them. */
class AccountBiometrics(val auth: AuthMethods)

/** The local accounts' and the remote profiles' biometric modalities, by CP account id. */
class LocalAccountBiometrics(private val accounts: o.CpAccountDataSource) {
    fun getEntityById(cpAccountId: String): AccountBiometrics? =
        accounts.getByAccountIdentifier(cpAccountId)?.let { AccountBiometrics(AuthMethods(it.auth.extraAuthMethods.orEmpty())) }
}

val UserProfileRepository.localDataSource: LocalAccountBiometrics
    get() = LocalAccountBiometrics(cpAccountDao)

fun o.WebSocketMessage.AccountStore.getRemoteEntityById(cpAccountId: String): AccountBiometrics? =
    remoteDao.getEntityByAccountIdentifier(contentCryptoService.encrypt(cpAccountId))
        ?.let { AccountBiometrics(AuthMethods(it.auth.extraAuthMethods.orEmpty())) }

/** The add-biometrics request for the capture, under the names the card's check gives its fields. */
fun AddBioDataRequest(cpAccountId: String, rId: String, programGUID: String, consentId: String, encodedKey: String?, hashCode: String?,
                      modality: List<Modality>?, modalitiesToAdd: List<Pair<Int, IIDModalityType>>,
                      lastHashes: Map<IIDAdvanceModalityType, ByteArray>? = null, formFactor: FormFactor) =
    com.sylatix.compass.kernel.core.biometrics.model.AddBioDataRequest(cpAccountId, rId, programGUID, consentId, encodedKey, hashCode,
        modality, modalitiesToAdd, lastHashes, formFactor)
