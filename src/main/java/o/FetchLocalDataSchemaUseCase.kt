/*
 * Returns the locally cached data schema for a program, along with a creation dialog built from
 * its program space configuration. Device state is checked first, then the program configuration
 * runs through a chain of required-field and program-state checks. If schema validation is
 * disabled for the program space, only the configuration is returned, with a null schema. Every
 * path after the device check writes exactly one GET_DATA_SCHEMA audit event, marked SUCCESS or
 * FAILED; a device-state failure returns before any audit is written.
 */
package o

import com.sylatix.compass.kernel.core.report.AuditLogsUtils

class FetchLocalDataSchemaUseCase(
    private val dataSchemaRepository: DataSchemaRepository,
    private val reportingRepository: ReportingRepository,
    private val deviceStateValidator: DeviceStateValidator,
    private val programConfigurationRepository: ProgramConfigurationsDataSource
) {

    /**
     * Note: we are only returning cached data schema not fetching from server
     */
    suspend fun fetch(
        programGuid: String,
        reliantAppGuid: String,
    ): ApiResult<DataSchemaResult> {
        Logger.debug("FetchLocalDataSchemaUseCase", "Request: programGuid: $programGuid " +
                "reliantAppGuid: $reliantAppGuid")

        // validate device state
        val deviceValidationResult = deviceStateValidator.validate()
        // An error code of 0 means the device passed; its result is returned unchanged as the
        // failure.
        if (deviceValidationResult.errorCode != 0) {
            //log event
            Logger.debug("FetchLocalDataSchemaUseCase", "device state validation failed")
            return ApiResult.Failure(deviceValidationResult)
        }

        // Fetch Program and Check for validation
        val programConfig = programConfigurationRepository.getProgramConfig(programGuid)

        // Perform validation using chain of validations
        val validationResult = ConfigValidator().apply {
            // The required-fields check is added before the program-state check, so a missing
            // configuration is judged by the first check in the chain.
            validators.add(RequiredFieldsCheck(programConfig))
            validators.add(ProgramStateCheck(programConfig))
        }.validate()

        if (validationResult.errorCode != 0) {
            val errorMessage = ValidationErrorFormatter.format(validationResult)
            Logger.debug("FetchLocalDataSchemaUseCase", "Program Config validation failed with $errorMessage")

            // A configuration failure has no schema version to report, so null is passed.
            logAudit(programGuid, reliantAppGuid, null, false, validationResult.message)

            // A new ValidationResult is built that carries only the code and message of the
            // chain's result.
            return ApiResult.Failure(
                ValidationResult(
                    validationResult.errorCode,
                    validationResult.message
                )
            )
        }
        Logger.debug("FetchLocalDataSchemaUseCase", "validation completed successfully")
        // Check if Data Schema Validation is Enabled
        Logger.info("FetchLocalDataSchemaUseCase", "fetching Program space config")
        // These !! assume the passed checks guarantee a configuration with a program space; if
        // either is null, this throws.
        val programSpaceConfig = programConfig!!.programSpaceConfig!!

        // With schema validation off, the schema repository is never read and the result is a
        // success with dataSchema null.
        if (!programSpaceConfig.dataSchemaEnabled) {
            Logger.debug(
                "FetchLocalDataSchemaUseCase",
                "Data schema validation is not enable. Return configuration only"
            )
            logAudit(programGuid, reliantAppGuid, null, true, "Program space configuration. Schema is not available")
            val sdCreationDialog = SdCreationRequester.create(programSpaceConfig)
            return ApiResult.Success(
                DataSchemaResult(
                    programGuid = programGuid,
                    sdCreationDialog = sdCreationDialog,
                    dataSchema = null
                )
            )
        }
        Logger.info("FetchLocalDataSchemaUseCase", "fetching data schema")
        val dataSchema = dataSchemaRepository.getDataSchema(programGuid)
        // A missing cached schema is a failure with code 100; there is no fallback to a server
        // fetch.
        if (dataSchema == null) {
            // Send Audit Log Event (Failure - Data Schema not available)
            val error = ValidationResult(100, "Data Schema Not Available.")
            logAudit(programGuid, reliantAppGuid, null, false, error.message)
            Logger.error("FetchLocalDataSchemaUseCase", error.message)
            return ApiResult.Failure(error)
        }

        Logger.info("FetchLocalDataSchemaUseCase", "getDataSchema Response: $dataSchema")
        Logger.debug("FetchLocalDataSchemaUseCase", "Data schema available")

        // Create Audit Log Event (Success with Version)
        logAudit(programGuid, reliantAppGuid, dataSchema.version, true, "Data Schema requested by RA")

        // The dialog is built from the same program space configuration as on the schema-disabled
        // path.
        val sdCreationDialog = SdCreationRequester.create(programSpaceConfig)
        // Return Success Result
        return ApiResult.Success(
            DataSchemaResult(
                programGuid = programGuid,
                sdCreationDialog = sdCreationDialog,
                dataSchema = dataSchema
            )
        )
    }

    private fun logAudit(
        programGuid: String,
        reliantAppGuid: String,
        schemaVersion: String?,
        success: Boolean,
        message: String?,
    ) {
        // The device alias is read from the schema repository on every call, and a null message
        // becomes an empty string.
        val event = AuditLogsUtils.SaveAuditLogsRequest(
            programGuid = programGuid,
            reliantAppGuid = reliantAppGuid,
            version = schemaVersion,
            operation = "GET_DATA_SCHEMA",
            status = if (success) "SUCCESS" else "FAILED",
            message = message.orEmpty(),
            aliasDeviceId = dataSchemaRepository.getDeviceId()
        )
        // The request is first turned into a log entry by AuditLogsUtils and then handed to the
        // reporting repository.
        reportingRepository.log(AuditLogsUtils.createAuditLogEntry(event))
    }
}
