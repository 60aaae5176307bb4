package core

import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.model.programspace.DataSchemaRequest
import com.sylatix.compass.model.programspace.DataSchemaResponse
import com.sylatix.compass.model.programspace.SchemaConfigurations
import o.ApiResult
import o.DataSchemaResult
import o.ProgramSpaceConfigDetailModel

/*
 * The binder's data-schema call (FetchSchema) under the names it gives its use case and its request's and
 * answer's members.
 */

/** The stored schema of a program, after the device and program checks (o.FetchLocalDataSchemaUseCase). */
typealias FetchSchemaUseCase = o.FetchLocalDataSchemaUseCase

suspend fun FetchSchemaUseCase.fetchSchema(programGuid: String, reliantAppGuid: String): ApiResult<DataSchemaResult> =
    fetch(programGuid, reliantAppGuid)

fun DataSchemaRequest.getProgramGuid(): String = programGuid

fun DataSchemaRequest.getReliantAppGuid(): String = reliantAppGuid

fun DataSchemaResponse.setResponseStatus(status: ResponseStatus) { responseStatus = status }

fun DataSchemaResponse.setMessage(text: String?) { message = text }

fun DataSchemaResponse.setSchemaVersion(version: String?) { schemaVersion = version }

fun DataSchemaResponse.setSchemaName(name: String?) { schemaName = name }

fun DataSchemaResponse.setSchemaJson(json: String?) { schemaJson = json }

fun DataSchemaResponse.setSchemaNote(note: String?) { schemaNote = note }

fun DataSchemaResponse.setProgramId(id: String?) { programId = id }

fun DataSchemaResponse.setSchemaConfig(config: SchemaConfigurations?) { schemaConfig = config }

/* How the program space keeps its data, under the names FetchSchema copies into the schema's configuration. */
val ProgramSpaceConfigDetailModel.enabled: Boolean
    get() = isDataEncrypted
val ProgramSpaceConfigDetailModel.visible: Boolean
    get() = isDataIntegrityProtected
val ProgramSpaceConfigDetailModel.editable: Boolean
    get() = isDataValidationRequired
