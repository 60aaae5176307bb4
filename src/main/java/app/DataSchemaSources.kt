package app

import com.google.gson.annotations.SerializedName
import o.ApiResult
import o.AppError
import java.security.MessageDigest

/*
 * The data-schema download's names as DataSchemaRepositoryImpl gives them. The schemas are kept in the
 * database's data_schema table (o.DataSchemaDao: program_id, schema_version, schema_name, schema_json,
 * schema_note, md5_check_sum), which has no column for the program GUID or the schema type: a schema is
 * stored under its program's id (the id the reliant apps give as the program GUID), and read back with
 * the program id as its GUID and no type.
 */

/** The program-space data schemas: downloads the outdated ones, and reads the one stored for a program. */
interface DataSchemaRepository {
    suspend fun updateDataSchemas(): ApiResult<Boolean>

    fun getDataSchema(programGuid: String): DataSchema?

    fun getAliasDeviceId(): String

    /** The device's alias id, as the audit entries name it. */
    fun getDeviceId(): String = getAliasDeviceId()
}

/** A program's data schema, its content the schema's JSON text. */
data class DataSchema(
    val id: String?,
    val programGuid: String?,
    val programId: String,
    val schemaContent: String,
    val schemaName: String,
    val schemaVersion: String,
    val schemaType: String?,
) {
    /* The names the binder's schema call reads (core.FetchSchema, o.FetchLocalDataSchemaUseCase). */
    val version: String
        get() = schemaVersion
    val name: String
        get() = schemaName
    val json: String
        get() = schemaContent

    /** No note comes with a downloaded schema. */
    val note: String?
        get() = null

    /** The schema's checksum (MD5 of its content), as stored with it. */
    val configuration: String
        get() = DataSchemaDataSource.md5(schemaContent)
}

/** A program's data schema as the cloud sends it: the schema's JSON text in Base64 ([encodedContent]). */
data class DataSchemaResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("programGuid") val programGuid: String?,
    @SerializedName("programId") val programId: String,
    @SerializedName("encodedContent") val encodedContent: String,
    @SerializedName("schemaName") val schemaName: String,
    @SerializedName("schemaVersion") val schemaVersion: String,
    @SerializedName("schemaType") val schemaType: String?,
)

/** A downloaded schema as the repository stores it: the schema's fields, as DataSchema holds them. */
typealias DataSchemaEntity = DataSchema

/** The cloud's data-schema download. */
interface RemoteDataSchemaSource {
    suspend fun personalize(request: DataSchemaRequest): ApiResult<DataSchemaResponse>
}

/** The stored data schemas, over the data_schema table. */
class DataSchemaDataSource(dao: o.DataSchemaDao) {
    val dataSchemaDao = Rows(dao)

    /** The table's rows as the repository reads and writes them. */
    class Rows(private val dao: o.DataSchemaDao) {
        /** Stores [schema] as its program's schema, in place of the one stored before; its checksum is the content's MD5. */
        fun insert(schema: DataSchemaEntity) = dao.insert(
            o.DataSchemaEntity(schema.id?.toLongOrNull(), schema.schemaVersion, schema.schemaName, schema.schemaContent,
                schema.programId, null, md5(schema.schemaContent))
        )

        fun getSchemaVersion(programId: String): String? = dao.getSchemaVersion(programId)

        fun getDataSchema(programGuid: String): DataSchemaEntity? = dao.getSchemaForProgram(programGuid)?.let {
            DataSchemaEntity(it.id?.toString(), it.programId, it.programId, it.schemaJson, it.schemaName, it.schemaVersion, null)
        }

    }

    companion object {
        fun md5(text: String) =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}

/** A failed call's error, as the repository names it. */
val ApiResult.Failure.errorInfo: AppError
    get() = error

typealias EncodingUtils = o.EncodingUtils

typealias DeviceConfigDataSource = o.IssuerName

typealias ProgramInfoDataSource = o.ProgramInfoSource
