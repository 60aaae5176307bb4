package o


/*
 * The names that the binder's data-schema call (FetchLocalDataSchemaUseCase) gives the schemas' repository, its
 * validator chain and checks, and its answer.
 */

typealias DataSchemaRepository = app.DataSchemaRepository

typealias DataSchema = app.DataSchema

/** The validator chain: the first check that fails answers. */
typealias ConfigValidator = OptionalPendingResultImpl

/** The program's configuration is stored (else 300). */
typealias RequiredFieldsCheck = app.ProgramConfigurationValidator

/** The program's configuration has its program-space settings (else 774). */
typealias ProgramStateCheck = ProgramSpaceConfigRule

/** A failed check as the logs give it. */
object ValidationErrorFormatter {
    fun format(result: ValidationResult): String = "${result.code}: ${result.message}"
}

/** How the program space keeps its data, from the program's program-space settings. */
object SdCreationRequester {
    fun create(config: ProgramSpaceConfig) =
        ProgramSpaceConfigDetailModel(config.isDataEncrypted, config.isDataIntegrityProtected, config.isDataValidationRequired)
}

/** The data-schema call's answer: the program, how its space keeps data, and its stored schema (none when schemas are off). */
data class DataSchemaResult(
    val programGuid: String,
    val sdCreationDialog: ProgramSpaceConfigDetailModel,
    val dataSchema: DataSchema?,
) {
    /* The names core.FetchSchema reads. */
    val programId: String
        get() = programGuid
    val schema: DataSchema?
        get() = dataSchema
    val flags: ProgramSpaceConfigDetailModel
        get() = sdCreationDialog
}
