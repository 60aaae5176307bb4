package app

import com.dramevik.compass.util.convertor.Hex
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import o.AuthMethods
import o.BioUserDataService
import o.QrRepository
import o.TlvNode
import o.TlvValue
import o.WebSocketMessage

/*
 * The names the CP user profile use cases (GenerateCpUserProfileUseCase, CpUserProfileParser) give
 * the tree's classes: BER-TLV nodes (o.TlvNode), the account and bio-data stores, the auth methods.
 */

/** A BER-TLV node. */
typealias Tlv = TlvNode

/** A BER-TLV node holding bytes. */
typealias PrimitiveTlv = TlvValue

/** The one-byte tag [tag]. */
fun TlvTag(tag: Int) = o.TlvTag(byteArrayOf(tag.toByte()))

fun TlvTag(tag: Byte) = o.TlvTag(byteArrayOf(tag))

fun TlvNode.Companion.ofBytes(tag: o.TlvTag, value: ByteArray) = create(tag, value)

fun TlvNode.Companion.ofString(tag: o.TlvTag, value: String) = create(tag, value.toByteArray(Charsets.UTF_8))

fun TlvNode.Companion.ofChildren(tag: o.TlvTag, children: List<TlvNode>) = createFromList(tag, children)

val TlvNode.value: ByteArray
    get() = valueBytes()

val TlvNode.encoded: ByteArray
    get() = encode()

val TlvNode.children: List<TlvNode>
    get() = children()

fun toHex(bytes: ByteArray): String = Hex.fromBytes(bytes)

fun joinToHex(bytes: List<Byte>): String = Hex.fromBytes(bytes.toByteArray())

/** Text values of a profile's TLVs (UTF-8). */
object TextDecoder {
    fun decode(bytes: ByteArray?): String = String(bytes ?: ByteArray(0), Charsets.UTF_8)
}

/** Byte arrays one after another. */
object ArrayJoiner {
    fun join(vararg arrays: ByteArray): ByteArray = arrays.fold(ByteArray(0)) { all, next -> all + next }
}

/** Signs and encrypts a profile with the CP QR keys of [cryptoService]. */
class CpUserProfileToByteArrayMapper(val cryptoService: QrRepository)

/** Numbers the consumer devices from the counter that [storage] keeps. */
class ConsumerDeviceNumberGenerator(val storage: SecureSettingsStore)

/** The bio templates of the user [privateGuid], each with its modality and vendor. */
fun BioUserDataService.getBioTemplates(privateGuid: String): List<Pair<IIDAdvanceModality, ByteArray>> =
    getBioDataByPrivateGuid(privateGuid).map { IIDAdvanceModality(IIDAdvanceModalityType.valueOf(it.modality), it.vendor) to it.hash }

/** The remote CP account whose metadata holds [rid], decrypted. */
fun WebSocketMessage.AccountStore.getRemoteAccount(rid: String): RemoteCPAccountEntity? =
    getChannelById(rid)?.let { remoteDao.getEntityByAccountIdentifier(contentCryptoService.encrypt(it.accountIdentifier)) }
        ?.let { decryptEntity(it.copy(accountIdentifier = contentCryptoService.decrypt(it.accountIdentifier))) }

/** A CP account's auth methods as methods (AuthenticationMethod) and back. */
object AuthFactorMapper {
    fun toFactors(auth: AuthMethods): List<AuthenticationMethod> = CardPersonalization.from(auth.authMethods).methods

    fun toAuthMethods(factors: List<AuthenticationMethod>): CardPersonalization = CardPersonalization.of(0, factors)

    /** [existing] then [added], each once. */
    fun merge(existing: List<String>?, added: List<String>): List<String> =
        LinkedHashSet(existing.orEmpty()).apply { addAll(added) }.toList()
}

/** A user's private GUID as the bio token vault id that the reports name (its hash); null without one. */
fun formatPrivateGuid(privateGuid: String?): String? = privateGuid?.let { o.`AccountPicker$AccountChooserOptions`.hashGuid(it) }

/**
 * Keeps the CP account [accountIdentifier] with [authMethods]: a new account is inserted with its program's
 * metadata ([rId]); a stored one gets [authMethods] merged into its own.
 */
fun o.UserProfileRepository.saveAccount(
    accountIdentifier: String,
    privateGuid: String?,
    bioTokenVaultId: String?,
    programId: String,
    metadataAccountIdentifier: String?,
    rId: String,
    authMethods: AuthMethods,
) {
    val stored = getAccount(accountIdentifier)
    if (stored == null) {
        insertCpAccount(accountIdentifier, privateGuid, bioTokenVaultId, programId, metadataAccountIdentifier, rId, authMethods)
    } else {
        updateAccount(stored.copy(auth = o.UserProfileRepository.mergeAuthMethods(stored.auth, authMethods)))
    }
}
