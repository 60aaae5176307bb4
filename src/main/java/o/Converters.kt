/*
 * Pairs of static functions turn kernel values into stored strings and back: enums by name through
 * a search of values(), auth methods, program-space settings and string lists as Gson JSON, row
 * ids and modality types as comma-joined text, and dates as ISO offset text. Each nullable
 * converter maps null to null. Some functions only call another (authToString, toQrStatus,
 * fromDate), so either name gives the same stored form, and fromDbModel copies a CP QR entity into
 * the repository's model.
 */
package o

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.domain.models.ConsentValue
import com.sylatix.compass.domain.models.CpQrStatus
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.token.TokenType
import com.google.gson.Gson
import com.sylatix.compass.data.model.service.request.PacketStatus
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * Room type converters of the kernel's database ("compass.db"): enums are stored by name, the
 * modality-type list as comma-separated names, dates as ISO-8601 offset date-times. A null value
 * is stored as NULL and an unknown name reads back as null.
 */
object Converters {
    /** The auth methods as JSON. */
    @JvmStatic
    fun toAuthString(value: AuthMethods?): String? = value?.let { Gson().toJson(it) }

    /**
     * Gson maps the JSON back onto AuthMethods by field name; malformed text throws
     * JsonSyntaxException.
     */
    @JvmStatic
    fun fromAuthString(value: String?): AuthMethods? = value?.let { Gson().fromJson(it, AuthMethods::class.java) }

    @JvmStatic
    fun authToString(value: AuthMethods?): String? = toAuthString(value)

    @JvmStatic
    fun authFromString(value: String?): AuthMethods? = fromAuthString(value)

    @JvmStatic
    fun consentTypeToString(value: ConsentType?): String? = value?.name

    /**
     * The match is exact and case-sensitive, so a stored name that differs from every constant,
     * even only in case, reads back as null instead of throwing.
     */
    @JvmStatic
    fun stringToConsentType(value: String?): ConsentType? = value?.let { name -> ConsentType.values().firstOrNull { it.name == name } }

    @JvmStatic
    fun consentValueToString(value: ConsentValue?): String? = value?.name

    @JvmStatic
    fun stringToConsentValue(value: String?): ConsentValue? = value?.let { name -> ConsentValue.values().firstOrNull { it.name == name } }

    @JvmStatic
    fun cpQrStatusToString(value: CpQrStatus?): String? = value?.name

    @JvmStatic
    fun stringToCpQrStatus(value: String?): CpQrStatus? = value?.let { name -> CpQrStatus.values().firstOrNull { it.name == name } }

    @JvmStatic
    fun toQrStatus(value: String?): CpQrStatus? = stringToCpQrStatus(value)

    @JvmStatic
    fun fromCardStatus(value: CardStatusEntity?): String? = value?.name

    @JvmStatic
    fun toCardStatus(value: String?): CardStatusEntity? = value?.let { name -> CardStatusEntity.values().firstOrNull { it.name == name } }

    @JvmStatic
    fun fromProgramSpaceAccess(value: ProgramSpaceAccess?): String? = value?.name

    @JvmStatic
    fun toProgramSpaceAccess(value: String?): ProgramSpaceAccess? =
        value?.let { name -> ProgramSpaceAccess.values().firstOrNull { it.name == name } }

    /** A program's program-space settings as JSON. */
    @JvmStatic
    fun convertProgramSpaceConfig(value: ProgramSpaceConfig?): String? = value?.let { Gson().toJson(it) }

    /**
     * Overloaded with the encoder by parameter type, so a bare null argument is ambiguous between
     * the two and must be typed.
     */
    @JvmStatic
    fun convertProgramSpaceConfig(value: String?): ProgramSpaceConfig? = value?.let { Gson().fromJson(it, ProgramSpaceConfig::class.java) }

    @JvmStatic
    fun fromPacketStatus(value: PacketStatus?): String? = value?.name

    @JvmStatic
    fun toPacketStatus(value: String?): PacketStatus? = value?.let { name -> PacketStatus.values().firstOrNull { it.name == name } }

    /** A list of row ids as comma-separated numbers. */
    @JvmStatic
    fun fromLongList(value: List<Long>?): String? = value?.joinToString(",")

    /**
     * An empty string gives an empty list, because splitting it would yield one empty item that
     * toLong rejects; "3,17" gives [3, 17], and an item that is not a number throws
     * NumberFormatException.
     */
    @JvmStatic
    fun toLongList(value: String?): List<Long>? = value?.let { if (it.isEmpty()) emptyList() else it.split(",").map(String::toLong) }

    @JvmStatic
    fun fromDate(value: OffsetDateTime?): String? = fromOffsetDateTime(value)

    @JvmStatic
    fun toDate(value: String?): OffsetDateTime? = toOffsetDateTime(value)

    /** A list of strings as a JSON array. */
    @JvmStatic
    fun listToJson(value: List<String>?): String? = value?.let { Gson().toJson(it) }

    @JvmStatic
    fun jsonToList(value: String?): List<String>? = value?.let { Gson().fromJson(it, Array<String>::class.java).toList() }

    @JvmStatic
    fun fromModalityTypes(value: List<String>?): String? = value?.joinToString(",")

    /**
     * No trimming is done, and a name must not contain a comma, since the split would cut it in
     * two; an empty string gives an empty list, matching fromModalityTypes(emptyList()).
     */
    @JvmStatic
    fun toModalityTypes(value: String?): List<String>? = value?.let { if (it.isEmpty()) emptyList() else it.split(",") }

    @JvmStatic
    fun fromTokenType(value: TokenType?): String? = value?.name

    @JvmStatic
    fun toTokenType(value: String?): TokenType? = value?.let { name -> TokenType.values().firstOrNull { it.name == name } }

    /**
     * The offset is kept as written, so the same instant in two offsets stores two different
     * strings; toOffsetDateTime throws DateTimeParseException on text not in this format.
     */
    @JvmStatic
    fun fromOffsetDateTime(value: OffsetDateTime?): String? = value?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @JvmStatic
    fun toOffsetDateTime(value: String?): OffsetDateTime? = value?.let { OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }

    /** A stored CP QR row (already decrypted) as the QR repository hands it out. */
    fun fromDbModel(entity: CpQrEntity): CpQrEntityModel =
        CpQrEntityModel(entity.id, entity.consumerDeviceNumber, entity.status, entity.accountIdentifier)
}
