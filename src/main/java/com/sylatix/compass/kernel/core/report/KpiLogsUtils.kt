package com.sylatix.compass.kernel.core.report

import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import java.util.Calendar
import o.KpiReportModel as KpiLogRecord
import o.KpiReportOperationDetailsModel as KpiOperationDetailsModel
import o.ReportingLogsRepository
import o.toIsoString
import o.utcZone
import shared.Logger
import shared.ValidationResult

/**
 * Holds no state of its own; each saveKpiLogs call builds one record purely from its request.
 */
internal object KpiLogsUtils {


    /**
     * Saves KPI logs by constructing a KPI log record and passing it to the repository.
     *
     * @param request The [SaveKpiLogsRequest] containing the necessary data for constructing the
     * KPI log record.
     * @param reportingLogsRepository Receives the constructed KPI log record.
     */

    fun saveKpiLogs(request: SaveKpiLogsRequest, reportingLogsRepository: ReportingLogsRepository) {
        // Stays empty when the on-soil transaction is restricted, so a restricted request always
        // yields an empty timestamp, never a current one.
        var soilTransactionTimeStamp = ""
        if (!request.isOnSoilTransactionRestricted) {
            // The timestamp is the moment of logging, not a time carried in the request, so a
            // delayed call records a later time.
            soilTransactionTimeStamp =
                Calendar.getInstance().apply { timeZone = utcZone }.time.toIsoString()
        }
        // Any null sub-request (basic, profile, SVA, POI) leaves all of its fields null in the
        // record rather than failing. isTransactionSuccess is true exactly when error is null, so
        // a request with an error always reports failure. reportOperationDetails is null when no
        // operation details were supplied.
        val kpiResponse = KpiLogRecord(
            bioTokenVaultId = request.basicDataRequest?.bioTokenVaultId,
            programGuid = request.basicDataRequest?.programGuid,
            rId = request.basicDataRequest?.rId,
            reliantApplicationGuid = request.basicDataRequest?.reliantApplicationGuid,
            // Soil transaction time will not be included if soil transaction is restricted.
            transactionTime = soilTransactionTimeStamp,
            transactionType = request.transactionType.type,
            formFactor = request.formFactor.name,
            isTransactionSuccess = request.error == null,
            modalityName = request.profileDataRequest?.modalityName,
            isOnline = request.isOnline,
            authType = request.profileDataRequest?.authType,
            cpAccountId = request.profileDataRequest?.cpAccountId,
            eventType = request.eventType.type,
            consumerDeviceNumber = request.profileDataRequest?.consumerDeviceNumber,
            svaOperation = request.svaDataRequest?.svaOperation,
            svaAmount = request.svaDataRequest?.svaAmount,
            svaType = request.svaDataRequest?.svaType,
            errorCode = request.error?.code,
            errorMessage = request.error?.message,
            programSpaceAccessLevel = request.programSpaceAccessLevel,
            reportOperationDetails = request.kpiOperationDetailsModel?.let { details ->
                KpiOperationDetailsModel(
                    operationStatus = details.operationStatus,
                    continueOnError = details.continueOnError,
                    reportOperations = details.reportOperations
                )
            },
            version = request.profileDataRequest?.version,
            kernelLibraryVersion = request.poiDataRequest?.kernelLibraryVersion,
            kernelServiceConnected = request.poiDataRequest?.kernelServiceConnected,
            raAppId = request.poiDataRequest?.raAppId,
            kernelAppVersion = request.poiDataRequest?.kernelAppVersion,
            deviceAliasId = request.poiDataRequest?.deviceAliasId)

        // The record goes to the repository once per call, before the log line is written. The
        // repository saves it on its own, so a failure there is not reflected in the log line.
        reportingLogsRepository.saveReport(kpiResponse)

        // The braces are literal, so the output reads "KPI_LOGS {SaveKpiLogsRequest(...)}" using
        // the data class toString of the whole request.
        Logger.log(
            "KPILogsUtils", "KPI_LOGS {$request}")
    }

    /**
     * Represents the status of an operation.
     * @property value Describes the result of the operation.
     *
     * Enum values:
     * - SUCCESS: Indicates that the operation was successful.
     * - ERROR: Indicates that the operation encountered an error.
     * - NOT_EXECUTED: Indicates that the operation was not executed.
     */
    enum class OperationStatus(val value: String) {
        /**
         * The string in value, not the constant name, is the reported form; renaming a constant
         * keeps the output, but editing value changes what is reported.
         */
        SUCCESS("success"),
        ERROR("error"),
        /**
         * Distinct from ERROR: the operation did not run at all, rather than running and failing.
         */
        NOT_EXECUTED("not_executed"),
    }

    /**
     * Represents the status of an batch operation.
     * @property value Describes the result of the batch operation.
     *
     * Enum values:
     * - SUCCESS: Indicates that the batch operation was successful.
     * - PARTIAL_SUCCESS: Indicates that the batch operation was partially successful.
     * - FAILURE: Indicates that the batch operation failed.
     */
    enum class BatchOperationStatus(val value: String) {
        /**
         * As with OperationStatus, value is the reported string and is independent of the constant
         * name.
         */
        SUCCESS("success"),
        /**
         * Covers a batch where some items succeeded and some did not; FAILURE is kept for the
         * remaining failure case.
         */
        PARTIAL_SUCCESS("partial_success"),
        FAILURE("failure"),
    }

    /**
     * Represents basic data information for a biometric token.
     *
     * @property programGuid Unique identifier for the associated program.
     * @property reliantApplicationGuid Unique identifier for the reliant application.
     * @property bioTokenVaultId Unique identifier for Biometric Token Vault.
     */
    data class BasicDataRequest(
        val programGuid: String?,
        val rId: String? = null,
        val reliantApplicationGuid: String? = null,
        val bioTokenVaultId: String? = null,
    )

    /**
     * Represents profile information for a biometric token.
     *
     * @property version - Profile version number.
     * @property authType - Authentication types associated with the biometric token.
     * @property modalityName - Names of modalities associated with the biometric token.
     * @property consumerDeviceNumber - Consumer device number.
     * @property cpAccountId - Unique identifier for the consumer solution provider.
     */
    data class ProfileDataRequest(
        val authType: List<String>? = null,
        val modalityName: List<String>? = null,
        val consumerDeviceNumber: String? = null,
        val cpAccountId: String? = null,
        val version: Int? = null,
    )

    /**
     * Represents SVA data information for a biometric token.
     *
     * @property svaType The type of SVA associated with the biometric token.
     * @property svaAmount The SVA amount associated with the biometric token.
     * @property svaOperation The operation performed on the SVA.
     */
    data class SvaDataRequest(
        val svaOperation: String? = null,
        val svaAmount: Int? = null,
        val svaType: String? = null,
    )

    /**
     * Represents POI (Point of Interaction) data information for a reliant application.
     *
     * @property kernelLibraryVersion Version of the kernel library used by POI.
     * @property kernelServiceConnected Status of the kernel service connection for POI.
     * @property raAppId Identifier of the reliant application associated with POI.
     * @property kernelAppVersion Version of the kernel application associated with POI.
     * @property deviceAliasId Alias ID of the device used in the POI interaction.
     */
    data class POIDataRequest(
        val kernelLibraryVersion: String? = null,
        val kernelServiceConnected: String? = null,
        val raAppId: String? = null,
        val kernelAppVersion: String? = null,
        val deviceAliasId: String? = null,
    )

    /**
     * Represents a request for KPI (Key Performance Indicator) logs.
     *
     * @property basicDataRequest Basic information related to the KPI log.
     * @property profileDataRequest Profile information related to the KPI log.
     * @property transactionType Type of transaction associated with the KPI log.
     * @property formFactor Form factor of the biometric token.
     * @property eventType Type of event associated with the KPI log.
     * @property error Optional error information related to the KPI log.
     * @property svaDataRequest Optional SVA information related to the KPI log.
     * @property kpiOperationDetailsModel KPI operation details.
     * @property isOnline Flag indicating if the KPI log is from an online source.
     * @property programSpaceAccessLevel Level of access to the program space for the KPI log.
     * @property isOnSoilTransactionRestricted Indicates whether the on-soil transaction is restricted.
     */
    data class SaveKpiLogsRequest(
        val basicDataRequest: BasicDataRequest?,
        val profileDataRequest: ProfileDataRequest?,
        var transactionType: TransactionType,
        val formFactor: FormFactor,
        val eventType: EventType,
        val error: ValidationResult? = null,
        val svaDataRequest: SvaDataRequest? = null,
        val kpiOperationDetailsModel: KpiOperationDetailsModel? = null,
        val isOnline: Boolean = false,
        var programSpaceAccessLevel: String? = null,
        val poiDataRequest: POIDataRequest? = null,
        val isOnSoilTransactionRestricted: Boolean = false,
    )
}
