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
data class ModalityVendor(val modality: IIDAdvanceModalityType, val vendorId: String)

/** An auth method of a card profile, by the name the card's header and the CP account hold it under. */
sealed class AuthenticationMethod(val name: String) {
    class NoAuthentication : AuthenticationMethod("No Authentication")
    class Passcode : AuthenticationMethod("Passcode")

    /** The card itself (CardPresent): the method a profile is first written with. */
    class Basic : AuthenticationMethod("CardPresent")
    class Biometric(val modalities: List<ModalityVendor>) : AuthenticationMethod("Biometric")

    /** The method's name, as the KPI records give it. */
    val type: String
        get() = name

    companion object {
        /** The method named [name]; null for a name the card does not know. */
        fun of(name: String, modalities: List<String>?): AuthenticationMethod? = when (name) {
            "No Authentication" -> NoAuthentication()
            "Passcode" -> Passcode()
            "CardPresent" -> Basic()
            "Biometric" -> Biometric(modalities.orEmpty().map { ModalityVendor(IIDAdvanceModalityType.valueOf(it), "") })
            else -> null
        }

        /** The methods under the names the consumer-device upgrade gives them. */
        fun CardPresent(): AuthenticationMethod = Basic()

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

/** Auth methods as a CP account keeps them: their names, and the biometric modalities among them. */
object PersonalizationConfig {
    fun from(methods: List<AuthenticationMethod>): AuthMethods = AuthMethods(
        methods.map { it.name },
        methods.filterIsInstance<AuthenticationMethod.Biometric>().takeIf { it.isNotEmpty() }
            ?.flatMap { method -> method.modalities.map { it.modality.name } }
    )

    /** [methods] hold a method of [method]'s name. */
    fun contains(methods: List<AuthenticationMethod>, method: AuthenticationMethod): Boolean = methods.any { it.name == method.name }

    /** [methods] as a CP account keeps them. */
    fun toToken(methods: List<AuthenticationMethod>): AuthMethods = from(methods)

    /** The names of [current] with [added], each once. */
    fun merge(current: List<String>?, added: List<String>): List<String> = (current.orEmpty() + added).distinct()

    /** A biometric profile carries hashes on the card. */
    fun isHashSupported(personalization: CardPersonalization): Boolean =
        personalization.methods.any { it is AuthenticationMethod.Biometric }
}

/** The biometric modalities among an account's auth methods. */
val AuthMethods.modalities: List<String>?
    get() = extraAuthMethods

/** The local cards and the remote profiles' cards, and the accounts an rID belongs to. */
class CommonCardValidation(
    val localCards: WebSocketManager.CpCardAdapter,
    val remoteCards: WebSocketMessage.AccountStore,
    private val accounts: CpAccountDataSource,
    private val accountMetadata: WebSocketManager.CpAccountMetadataAdapter
) {
    /** The local and the remote CP account of [rid], each null where there is none. */
    fun getAccountsByRid(rid: String): Pair<CPAccountEntity?, RemoteCPAccountEntity?> = Pair(
        accountMetadata.getByRId(rid)?.let { accounts.getByAccountIdentifier(it.accountIdentifier) },
        remoteCards.getEntityByRid(rid)
    )

    /** The profile of an account held both locally and remotely: the local one, with what only the remote one has. */
    fun buildCardProfile(local: CPAccountEntity, remote: RemoteCPAccountEntity, consumerDeviceId: String?): CardProfile =
        CardProfile(local.accountIdentifier, local.privateGUID, local.bioTokenVaultId ?: remote.bioTokenVaultId,
            CardStatusEntity.ACTIVE, consumerDeviceId ?: local.accountIdentifier,
            accountMetadata.getAllByCpAccountId(local.accountIdentifier).map { it.rId },
            local.auth.authMethods, local.auth.extraAuthMethods)

    /** What an account's profile adds to the card's (o's diffProfiles). */
    companion object

    /** The device is linked to the account of [rid]: a local card row of that account. */
    fun isDeviceLinkedToProfile(consumerDeviceId: String, rid: String, formFactor: ConsumerDeviceFormFactor): Boolean {
        val account = getAccountsByRid(rid).first ?: return false
        return formFactor == ConsumerDeviceFormFactor.CARD &&
            localCards.findByConsumerDeviceId(consumerDeviceId)?.accountIdentifier == account.accountIdentifier
    }
}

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

fun ContentCryptoService.encode(value: String): String = encrypt(value)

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
