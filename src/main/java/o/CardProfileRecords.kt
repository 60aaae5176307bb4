package o

import com.dramevik.compass.error.CompassCounterError
import com.dramevik.compass.error.CompassError
import com.dramevik.compass.sdk.data.CompassProgram
import com.dramevik.compass.sdk.data.ProfileDataRecord
import com.dramevik.compass.sdk.data.ProgramDataRecord
import com.dramevik.compass.sdk.data.Sva
import com.dramevik.compass.sdk.data.SvaEVoucher
import com.dramevik.compass.sdk.data.SvaEntry
import com.dramevik.compass.sdk.data.SvaFinancial
import com.dramevik.compass.util.convertor.Hex
import com.sylatix.compass.base.Errors
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.card.PurseSubType
import com.sylatix.compass.domain.models.card.SVAOperationTypeEntity
import com.sylatix.compass.domain.models.card.SvaDataEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** The card as the card use cases reach it: the card SDK's data source ([CompassDataSource]). */
typealias CardDataSource = CompassDataSource

/** A failure's error under the name [Result] gives it. */
typealias ApiErrorData = ValidationResult

/** The card's profile, program, SVA and hash operations ([CardRepositoryImpl]). */
interface CardRepository {
    suspend fun writeHashes(hashMap: Map<IIDAdvanceModalityType, ByteArray>): ApiResult<Unit>
    suspend fun readHashesByType(modalities: List<IIDAdvanceModalityType>): ApiResult<Map<IIDAdvanceModalityType, ByteArray>>
    suspend fun readHashesByIndex(modalities: List<IIDAdvanceModalityType>): ApiResult<Map<IIDAdvanceModalityType, ByteArray>>
    suspend fun verifyPasscode(passcode: String): ApiResult<Unit>
    suspend fun writePasscode(passcode: String): ApiResult<Unit>
    suspend fun updateAuthMethods(additionalDataBuilt: AdditionalData, additionalDataFetched: AdditionalData): ApiResult<Unit>
    suspend fun createProgram(program: ProgramEntity): ApiResult<Unit>
    suspend fun getProgramList(): ApiResult<List<ProgramEntity>>
    suspend fun storeProgramData(programId: String, programDataEntityList: List<ProgramDataEntity>): ApiResult<List<ProgramDataEntity>>
    suspend fun readProgramData(programId: String, programDataEntityList: List<ProgramDataEntity>): ApiResult<List<ProgramDataEntity>>
    suspend fun createSva(svaData: SvaDataEntity, programId: String): ApiResult<Unit>
    suspend fun readSva(sequenceId: String, programId: String): ApiResult<SvaEntity>
    suspend fun readSvaList(programId: String): ApiResult<List<SvaEntity>>
    suspend fun svaOperation(programId: String, svaOperationData: SvaOperationInput, challenge: String): ApiResult<SvaOperationOutput>
    suspend fun readProfile(): ApiResult<ProfileBuilder>
    suspend fun updateProfile(updatedProfile: ProfileBuilder, isFeverDream: Boolean): ApiResult<Unit>
    suspend fun updateDeltaProfile(updatedDeltaProfile: ProfileBuilder, currentProfile: ProfileBuilder, isFeverDream: Boolean): ApiResult<Unit>
    suspend fun resetProfile(): ApiResult<Unit>
    suspend fun resetHash(): ApiResult<Unit>
    suspend fun writeProfile(profile: ProfileBuilder, isFeverDream: Boolean): ApiResult<Unit>
}

/** The card's hashes reset and written, under the names the write use cases give them. */
suspend fun CardRepository.resetHashes(): ApiResult<Unit> = resetHash()

suspend fun CardRepository.writeBioHashes(hashes: Map<IIDAdvanceModalityType, ByteArray>): ApiResult<Unit> = writeHashes(hashes)

/** The card's profile under the names the card use cases and their checks give it. */
typealias `AccountPicker$AccountChooserOptions$Builder` = ProfileBuilder

typealias CardProfileData = ProfileBuilder

/** A CP user's auth methods under the name the card checks give them. */
typealias AuthMethodModel = AuthMethods

/** The methods a check accepts, the KPI record's auth types and modality names. */
val AuthMethods.supportedMethods: List<String>
    get() = authMethods

val AuthMethods.accounts: List<String>
    get() = authMethods

val AuthMethods.names: List<String>?
    get() = extraAuthMethods

/** An id as the KPI record keeps it: its SHA-1. */
fun String.protectId(): String = `AccountPicker$AccountChooserOptions`.hashGuid(this)

/**
 * The profile on the card: name (DF45), consumer device id (C3), card status (DF46), serial number (DF47),
 * the rows at DF11 positions 1.. and the header at DF11 position 0 that counts them.
 */
data class ProfileBuilder(
    val name: String?,
    val consumerDeviceId: String?,
    val cardStatus: CardStatusEntity?,
    val serialNumber: String,
    val records: List<String>,
    val additional: AdditionalData,
    /** The account's private GUID, written after [consumerDeviceId] in C3. */
    val privateGuid: String? = null
) {
    /** The consumer device id as C3 holds it (one GUID, or two once the private GUID is written). */
    val consumerId: String?
        get() = consumerDeviceId

    /** The rows of the profile (DF11 positions 1..). */
    val authMethods: List<String>
        get() = records

    /** The rIDs the card holds: its rows, one rID a program the account is registered in. */
    val rIds: List<String>
        get() = records

    /** The auth methods of the DF11 header. */
    val personalization: app.CardPersonalization
        get() = app.CardPersonalization.from(additional.items)

    /** A blank or reset card. */
    fun isBlank(): Boolean = isProfileEmpty()

    /** This profile with the fields the write use cases change; the header counts the rows. */
    fun copy(
        cardStatus: CardStatusEntity? = this.cardStatus,
        consumerId: String? = this.consumerId,
        authMethods: List<String> = this.authMethods,
        personalization: app.CardPersonalization = this.personalization,
        privateGuid: String? = this.privateGuid
    ): ProfileBuilder = ProfileBuilder(name, consumerId, cardStatus, serialNumber, authMethods,
        AdditionalData(authMethods.size, personalization.names), privateGuid)

    /** The CP account's id: the first GUID of C3, the id the card's rIDs are built from. */
    val cardId: String?
        get() = consumerDeviceId?.take(36)

    val profileId: String?
        get() = cardId

    val status: CardStatusEntity?
        get() = cardStatus

    /** The auth methods the card holds: the DF11 header's items. */
    fun cardProfile(): AuthMethods = AuthMethods(additional.items)

    /** A blank or reset card: no consumer device id in C3. */
    fun isProfileEmpty(): Boolean = consumerDeviceId == null

    /** The rows read agree with the count the header gives. */
    val isValid: Boolean
        get() = records.size == additional.count

    /** The profile fields as records to write; a long (two-GUID) consumer device id fills all 32 bytes of C3. */
    fun toRecords(isFeverDream: Boolean): List<ProfileDataRecord> {
        val guid = ByteArray(32)
        consumerDeviceId?.let { id ->
            val bytes = GuidConverter.toBytes(id + (privateGuid ?: ""))
            bytes.copyInto(guid, 0, 0, minOf(bytes.size, if (isFeverDream || privateGuid != null || id.length > 36) 32 else 16))
        }
        return listOfNotNull(
            name?.let { ProfileDataRecord("DF45", it.toByteArray()) },
            // A delta without a consumer device id (cleared by the caller) leaves C3 as it is.
            if (consumerDeviceId == null && privateGuid != null) null else ProfileDataRecord("C3", guid),
            cardStatus?.let { ProfileDataRecord("DF46", it.name.toByteArray()) }
        )
    }
}

/**
 * The DF11 header: how many rows the profile has (2 bytes) and its items (2-byte count, then each auth method as its
 * one-byte code in [METHODS], or FF and length-prefixed text for another name): a profile element holds 24 bytes.
 */
data class AdditionalData(val count: Int = 0, val items: List<String>) {
    constructor(items: ArrayList<String>) : this(0, items)

    /** This header's items together with [other]'s, counted as [other] counts. */
    fun encodeIn(other: AdditionalData): AdditionalData =
        AdditionalData(other.count, (items + other.items).distinct())

    fun serialize(): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        out.write(count shr 8); out.write(count)
        out.write(items.size shr 8); out.write(items.size)
        items.forEach {
            val code = METHODS.indexOf(it)
            if (code >= 0) out.write(code) else { val bytes = it.toByteArray(); out.write(0xFF); out.write(bytes.size); out.write(bytes) }
        }
        return out.toByteArray()
    }

    companion object {
        /** The auth methods a card profile names ([app.AuthenticationMethod]), by their codes. */
        val METHODS = listOf("No Authentication", "Passcode", "CardPresent", "Biometric")

        fun deserialize(data: ByteArray): AdditionalData {
            fun u16(i: Int) = ((data[i].toInt() and 0xFF) shl 8) or (data[i + 1].toInt() and 0xFF)
            val items = ArrayList<String>()
            var at = 4
            repeat(u16(2)) {
                val code = data[at].toInt() and 0xFF
                if (code != 0xFF) {
                    items.add(METHODS[code])
                    at += 1
                } else {
                    val length = data[at + 1].toInt() and 0xFF
                    items.add(String(data, at + 2, length))
                    at += 2 + length
                }
            }
            return AdditionalData(u16(0), items)
        }
    }
}

/** GUIDs as the card keeps them: 16 bytes a GUID, shown as 8-4-4-4-12 hex text. */
object GuidConverter {
    fun toGuidString(bytes: ByteArray): String =
        Hex.fromBytes(bytes).lowercase().replace(Regex("(.{8})(.{4})(.{4})(.{4})(.{12})"), "$1-$2-$3-$4-$5")

    fun toBytes(guids: String): ByteArray = Hex.toBytes(guids.replace("-", ""))
}

/** DF11 records at positions [startIndex] on, [count] of them, to read. */
fun generateRecordIds(count: Int, startIndex: Int): List<ProfileDataRecord> =
    (startIndex until startIndex + maxOf(count, 0)).map { ProfileDataRecord("DF11", it) }

fun List<String>.toRowRecords(positionInList: Int): List<ProfileDataRecord> =
    mapIndexed { i, row -> ProfileDataRecord("DF11", positionInList + i, Hex.toBytes(row)) }

/** A profile row: an rID (40 hex digits), kept as its 20 bytes (a profile element holds at most 24). */
fun ProfileDataRecord.toProfileRowRT(): String = Hex.fromBytes(data).lowercase()

/** The rows read, without the empty (cleared) ones. */
fun List<ProfileDataRecord>.toListOfRowsRT(): List<String> =
    filter { it.executionError == null && it.data != null && it.data.isNotEmpty() }.map { it.toProfileRowRT() }

/** A program on the card. */
data class ProgramEntity(val aid: String, val programId: String, val applicationName: String)

fun ProgramEntity.toCompassProgram() = CompassProgram(aid, programId, applicationName)

fun CompassProgram.toProgramEntity() = ProgramEntity(aidString, programId, applicationName)

/** A program data record; [positionInList] set for a linear file's record. */
data class ProgramDataEntity(val type: String, val positionInList: Int?, val partOfEDS: Boolean, val data: ByteArray?)

fun List<ProgramDataEntity>.toInternalType(): List<ProgramDataRecord> = map {
    if (it.positionInList == null) ProgramDataRecord(it.type, it.partOfEDS, it.data)
    else ProgramDataRecord(it.type, it.positionInList, it.partOfEDS, it.data)
}

fun List<ProgramDataRecord>.toEntityType(): List<ProgramDataEntity> =
    map { ProgramDataEntity(it.type, it.positionInList, it.isPartOfEDS, it.data) }

/** An SVA purse as read from the card. */
data class SvaEntity(val unit: String, val purseType: Int, val balance: Int, val transactionCount: Int)

fun SvaEntry.toCompassSvaType() = SvaEntity(unit, purseType, currentBalance, transactionCount)

fun SvaDataEntity.svaDataToCompassSva(): Sva = when (purseSubType) {
    PurseSubType.FINANCE -> SvaFinancial(unit, authorization)
    else -> SvaEVoucher(purseSubType.ordinal, unit, authorization)
}

/** An SVA operation asked for: the purse (its unit), the amount and increase/decrease. */
data class SvaOperationInput(val purseType: String, val value: Int, val operation: SVAOperationTypeEntity)

data class SvaOperationOutput(val cryptogram: ByteArray, val transactionCount: Int, val challenge: String)

fun loge(tag: String, message: String, e: Throwable? = null) = Logger.error(tag, message, e)

fun logd(tag: String, message: String) = Logger.debug(tag, message)

fun logw(tag: String, message: String?, e: Throwable? = null) = Logger.warn(tag, message, e)

/** The card SDK's error as the kernel's card error code; a wrong PIN gives 712 with the tries left as its message. */
fun CompassError.toErrorInfo(): ApiResult.Failure = ApiResult.Failure(
    when {
        this is CompassCounterError -> ErrorInfo(712, counter.toString())
        code == CompassError.CODE_CONNECTION_ERROR -> ErrorInfo(Errors.ERROR_CODE_CARD_CONNECTION_ERROR, message)
        code == CompassError.CODE_CARD_NOT_COMPATIBLE -> ErrorInfo(Errors.ERROR_CODE_CARD_NOT_COMPATIBLE, message)
        code == CompassError.CODE_NOT_FOUND -> ErrorInfo(717, message)
        code == CompassError.CODE_WRONG_INPUT_PARAMS -> ErrorInfo(Errors.ERROR_CODE_SVA_WRONG_INPUT_PARAMS, message)
        code == CompassError.CODE_DECLINED -> ErrorInfo(Errors.ERROR_CODE_SVA_OPERATION_DECLINED, message)
        // A purse unit the program already holds (the SDK's E206, its only use), and the card's purse or program space
        // used up, under the repository's codes that the SVA creation answers as 724 and 725 (766 for the program).
        code == CompassError.CODE_CANCELLED -> ErrorInfo(745, message)
        code == CompassError.CODE_LIMIT_REACHED -> ErrorInfo(750, message)
        else -> ErrorInfo(Errors.ERROR_CODE_CARD_INTERNAL_ERROR, message)
    }
)

/** [rId] is among the card's [rIds]. */
fun rIdExists(rIds: List<String>, rId: String): Boolean = rId in rIds

/** The request's rID under the name the rID checks read it by. */
fun com.sylatix.compass.model.card.CardRequest.getRID(): String? = rID
