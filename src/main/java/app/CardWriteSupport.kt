package app

import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.device.ConsumerDeviceFormFactor
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import o.AuthMethods
import o.BioUserDataService
import o.ContentCryptoService
import o.CpAccountDataSource
import o.RemoteCpCardDao
import o.UserProfileRepository
import o.ValidationResult
import o.Validator
import o.WebSocketManager
import o.WebSocketMessage

/** The kernel's log under the name the card write use cases give it. */
typealias CompassLogger = o.Logger

/** A profile that exists on the card may be written over only when [o.CardInUseValidator] allows it (703). */
internal typealias OverwriteRule = o.CardInUseValidator

/** The card holds a profile (711 when it does not). */
internal typealias ProfileExistsRule = o.CardProfileValidator

/** A device check given as its code (0 passes) and message. */
class PairCallback(private val code: Int, private val message: String) : Validator {
    override fun validate(): ValidationResult = if (code == 0) ValidationResult() else ValidationResult(code, message)
}

/** A failure that names the modalities it is about. */
class ModalityErrorInfo(code: Int, message: String, val modalities: List<String>) : ValidationResult(code, message)

/** A biometric modality and the vendor whose hash the card holds for it. */
data class ModalityVendor(val modality: IIDAdvanceModalityType, val vendorId: String) {
    val name: String
        get() = modality.name
}

/** An auth method of a card profile, by the name the card's header and the CP account hold it under. */
sealed class AuthenticationMethod(val name: String) {
    class NoAuthentication : AuthenticationMethod("No Authentication")
    class Passcode : AuthenticationMethod("Passcode")

    /** The card itself: the method a profile is first written with. */
    class CardPresent : AuthenticationMethod("CardPresent")
    class Biometric(modalities: List<ModalityVendor>) : AuthenticationMethod("Biometric") {
        val modalities: MutableList<ModalityVendor> = modalities.toMutableList()
    }

    /** The method's name, as the KPI records give it. */
    val type: String
        get() = name

    /** Methods are the same by name (o.PersonalizationConfig.containsMethod finds a method in a list). */
    override fun equals(other: Any?): Boolean = other is AuthenticationMethod && other.name == name

    override fun hashCode(): Int = name.hashCode()

    companion object {
        /** The method named [name]; null for a name the card does not know. */
        fun of(name: String, modalities: List<String>?): AuthenticationMethod? = when (name) {
            "No Authentication" -> NoAuthentication()
            "Passcode" -> Passcode()
            "CardPresent" -> CardPresent()
            "Biometric" -> Biometric(o.SupportedModalities.fromNames(modalities.orEmpty()))
            else -> null
        }

        /** The methods under the names the consumer-device upgrade, the card writes and the passcode write give them. */
        fun Basic(): AuthenticationMethod = CardPresent()

        /** The method of an account that has no other yet (UserProfileRepository.updateAuthMethods drops it once another is added). */
        fun Info(): AuthenticationMethod = NoAuthentication()

        fun Pin(): AuthenticationMethod = Passcode()

        fun Bio(modalities: List<ModalityVendor>): AuthenticationMethod = Biometric(modalities)
    }
}

/** The auth methods a card profile holds (its DF11 header's items). */
data class CardPersonalization(val version: Int, val methods: List<AuthenticationMethod>) {
    val names: List<String>
        get() = methods.map { it.name }

    companion object {
        fun of(version: Int, methods: List<AuthenticationMethod>) = CardPersonalization(version, methods)

        fun from(names: List<String>, modalities: List<String>? = null) =
            CardPersonalization(0, names.mapNotNull { AuthenticationMethod.of(it, modalities) })
    }
}

/** The biometric modalities among an account's auth methods. */
val AuthMethods.modalities: List<String>?
    get() = extraAuthMethods

/** The card use cases' card-account checks: device links, the merged profile, the accounts of an rID. */
typealias CommonCardValidation = o.CardProfileResolver

/** The local and the remote CP account of [rid], each null where there is none. */
fun CommonCardValidation.getAccountsByRid(rid: String): Pair<CPAccountEntity?, RemoteCPAccountEntity?> = loadAccountPair(rid)

/** The profile of an account held both locally and remotely (a card without a consumer device id: the account's). */
fun CommonCardValidation.buildCardProfile(local: CPAccountEntity, remote: RemoteCPAccountEntity, consumerDeviceId: String?): CardProfile =
    buildProfile(local, remote, consumerDeviceId ?: local.accountIdentifier)

fun CommonCardValidation.isDeviceLinkedToProfile(consumerDeviceId: String, rid: String, formFactor: ConsumerDeviceFormFactor): Boolean =
    isDeviceLinked(consumerDeviceId, rid, formFactor)

/** The local card rows and the remote profiles, as the card write reads them. */
val CommonCardValidation.localCards: WebSocketManager.CpCardAdapter
    get() = cpCardManager.dataSource.cardDao

val CommonCardValidation.remoteCards: WebSocketMessage.AccountStore
    get() = remoteCPAccountDataSource

/** The local card rows. */
class CpCardManager(val dataSource: CardRows) {
    fun getCard(consumerDeviceId: String): CPCardEntity? = dataSource.cardDao.getByConsumerDeviceId(consumerDeviceId)

    fun updateCard(card: CPCardEntity): Int = dataSource.cardDao.update(card)

    class CardRows(val cardDao: WebSocketManager.CpCardAdapter)
}

fun WebSocketManager.CpCardAdapter.findByConsumerDeviceId(consumerDeviceId: String): CPCardEntity? =
    getByConsumerDeviceId(consumerDeviceId)

val WebSocketMessage.AccountStore.cardDao: RemoteCpCardDao
    get() = remoteCpCardDataDao

val WebSocketMessage.AccountStore.idEncoder: ContentCryptoService
    get() = contentCryptoService

fun RemoteCpCardDao.find(consumerDeviceId: String) = findByConsumerDeviceId(consumerDeviceId)

fun BioUserDataService.getByBioTokenVaultId(bioTokenVaultId: String): List<LocalBioDataEntity> =
    getBioDataByBioTokenVaultId(bioTokenVaultId)

/** The auth methods of a local CP account. */
fun UserProfileRepository.getAuthMethod(accountIdentifier: String): AuthMethods? = getAccount(accountIdentifier)?.auth

fun UserProfileRepository.updateAuthMethod(accountIdentifier: String?, authMethods: AuthMethods) =
    updateAuthMethods(accountIdentifier!!, authMethods)

/** The local CP accounts by the rIDs their metadata rows hold. */
class AccountsByRid(private val accounts: CpAccountDataSource, private val metadata: WebSocketManager.CpAccountMetadataAdapter) {
    fun getAccountByRid(rid: String): CPAccountEntity? =
        metadata.getByRId(rid)?.let { accounts.getByAccountIdentifier(it.accountIdentifier) }

    fun findByCpAccountId(cpAccountId: String): CPAccountEntity? = accounts.getByAccountIdentifier(cpAccountId)
}

/** The auth methods a profile for the card names ("Passcode", "Biometric" ...). */
val CardProfile.modalities: List<String>
    get() = type
