package o

import com.sylatix.compass.data.datasource.local.dao.CPCardDao
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.CPCardEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile

/*
 * The names CardProfileResolver (the card use cases' CommonCardValidation) gives the kernel's CP accounts, remote
 * profiles, card rows, QR records and the profiles it builds from them.
 */

/** The resolver on the kernel's data module: its CP accounts and their rIDs, remote profiles, card rows and QR records. */
fun OfflineCinAndBatch.cardProfileResolver() = CardProfileResolver(webSocketCallback(), getCardSessionSource(),
    app.CpCardManager(app.CpCardManager.CardRows(getCpCardSource())), AppComponent.instance.programConfigurationRepository,
    userProfileRepository(), getCardStatusSource())

/** The local card rows. */
typealias CpCardManager = app.CpCardManager

fun app.CpCardManager.findCard(consumerDeviceId: String): CPCardEntity? = getCard(consumerDeviceId)

/** The card rows (stored encrypted) and their key encoder, as the device-link check reaches them. */
val app.CpCardManager.cardRepository: app.CpCardManager.CardRows
    get() = dataSource

val app.CpCardManager.CardRows.cardDataSource: WebSocketManager.CpCardAdapter
    get() = cardDao

val WebSocketManager.CpCardAdapter.cardDao: CPCardDao
    get() = cpCardDao

val WebSocketManager.CpCardAdapter.keyEncoder: ContentCryptoService
    get() = contentCryptoService

fun WebSocketManager.CpCardAdapter.mapCard(entity: CPCardEntity?): CPCardEntity? = decryptEntity(entity)

fun ContentCryptoService.encode(value: String): String = encrypt(value)

/** The CP account metadata row of an rID. */
fun CpAccountMetadataDataSource.findMetadata(rID: String) = getByRId(rID)

/** The remote CP accounts (the cloud's profiles held on the device). */
typealias RemoteCpAccountDataSource = WebSocketMessage.AccountStore

fun WebSocketMessage.AccountStore.fetchAccount(rID: String): RemoteCPAccountEntity? = getEntityByRid(rID)

/** The remote accounts' program rows by encrypted rID; a row holds its account identifier as stored (encrypted). */
val WebSocketMessage.AccountStore.accountDao: RemoteCPMetaDataDao
    get() = remoteCPMetadataDao

fun RemoteCPMetaDataDao.findAccount(rID: String): RemoteCPMetaDataEntity? = getByRid(rID)

val RemoteCPMetaDataEntity.accountId: String
    get() = accountIdentifier

val WebSocketMessage.AccountStore.keyEncoder: ContentCryptoService
    get() = contentCryptoService

/** The remote card and QR rows, by encrypted account identifier and consumer device number. */
val WebSocketMessage.AccountStore.remoteCardDao: RemoteCpCardDao
    get() = remoteCpCardDataDao

fun RemoteCpCardDao.findCard(accountIdentifier: String, consumerDeviceNumber: String): RemoteCpCardEntity? =
    findByAccountAndDeviceNumberPrefix(accountIdentifier, consumerDeviceNumber)

val WebSocketMessage.AccountStore.remoteQrDao: RemoteCpConsumerDeviceInfoDao
    get() = remoteCpConsumerDeviceInfoDao

/** The QR record of a consumer device: its consumer device number, the QR records' key. */
fun CpQrRepository.findQrByDeviceId(consumerDeviceId: String): CpQrEntity? = findQr(consumerDeviceNumberOf(consumerDeviceId))

/** The account's QR record of a consumer device number. */
fun CpQrRepository.findQr(accountIdentifier: String, consumerDeviceNumber: String): CpQrEntity? =
    cpQrDao.findByDeviceNumberPrefix(contentCryptoService.encrypt(accountIdentifier), contentCryptoService.encrypt(consumerDeviceNumber))

/** The local and remote CP accounts by rID, and an account's auth methods and rIDs ([findProfile]). */
val UserProfileRepository.localAccountDao: app.AccountsByRid
    get() = accountDao

fun app.AccountsByRid.fetchAccount(rID: String): CPAccountEntity? = getAccountByRid(rID)

val UserProfileRepository.remoteAccountDao: WebSocketMessage.AccountStore
    get() = remoteDataSource

fun UserProfileRepository.localTokens(accountIdentifier: String): AccountRows = findProfile(accountIdentifier)

fun UserProfileRepository.remoteTokens(accountIdentifier: String): AccountRows = findProfile(accountIdentifier)

/** An account's auth methods (tokenIds) and biometric modalities (authMethods), as the resolver merges them. */
typealias AuthTokens = AuthMethods

val AuthMethods.tokenIds: List<String>
    get() = authMethods

/** The auth config of a header's methods. */
fun PersonalizationConfig.Companion.tokensOf(methods: List<app.AuthenticationMethod>): AuthTokens = toAuthConfig(methods)

/** A CP account's profile for the card, under the resolver's names. */
val CardProfile.cardId: String
    get() = cpAccountId

val CardProfile.tokenVaultId: String?
    get() = privateGuid

val CardProfile.cards: List<String>
    get() = listOfRIDs

val CardProfile.authMethods: List<String>
    get() = type

/** The profiles a CP account gives the card ([ProfileMapper]), its consumer device number, modality names. */
typealias CardProfileFactory = ProfileMapper

/**
 * What the card lacks of the local profile, as [CardProfileResolver.resolveChooserOptions] gives it: the card's id,
 * device id, status and rID, the rIDs to add and the auth methods to add.
 */
class AccountChooserBuilder(val cardId: String?, val deviceId: String?, val status: CardStatusEntity?, val rId: String?,
                            val cards: List<String>, val profileHolder: ChooserAccount)

/** How many rIDs a delta adds, and its auth methods (the [profile] the resolver reads them as). */
class ChooserAccount(val changedCards: Int, val authMethods: List<app.AuthenticationMethod>) {
    val profile: List<app.AuthenticationMethod>
        get() = authMethods
}
