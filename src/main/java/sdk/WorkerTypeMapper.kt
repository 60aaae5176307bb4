package sdk

import com.sylatix.compass.domain.scheduler.ScheduleAction

/** Names the worker class that does each kernel job. */
object WorkerTypeMapper {
    private const val WORKER = "com.sylatix.compass.kernel.core.worker."

    @JvmStatic
    fun toSource(action: ScheduleAction): String =
        when (action) {
            ScheduleAction.PROGRAM_CONFIGURATION_SYNC -> WORKER + "DownloadProgramConfigurationWorker"
            ScheduleAction.UPLOAD_PACKET_SYNC -> WORKER + "UploadSyncPacketWorker"
            ScheduleAction.DOWNLOAD_PACKET_SYNC -> WORKER + "DownloadSyncPacketWorker"
            ScheduleAction.DOWNLOAD_BLACKLISTED_FORM_FACTOR_SYNC -> WORKER + "DownloadBlacklistedFormFactorsWorker"
            ScheduleAction.DELETE_DOWNLOADED_SYNC_FILES -> WORKER + "DeleteDownloadedSyncFilesWorker"
            ScheduleAction.DISCARD_SYNCED_PACKETS -> WORKER + "DiscardSyncedPacketsWorker"
            ScheduleAction.DOWNLOAD_DATA_SCHEMA_SYNC ->
                "com.sylatix.compass.kernel.core.programspace.dataschema.DownloadDataSchemaWorker"
            ScheduleAction.IT2_CONFIG_DOWNLOAD -> WORKER + "IT2ConfigurationDownloadWorker"
            ScheduleAction.ADDITIONAL_DATA_DOWNLOAD -> WORKER + "AdditionalDataDownloadWorker"
            ScheduleAction.INCLUSIVE_ID_METRIC -> WORKER + "InclusiveIdMetricsSyncWorker"
            ScheduleAction.INCLUSIVE_ID_ERROR_METRIC -> WORKER + "InclusiveIdErrorMetricsSyncWorker"
            ScheduleAction.INCLUSIVE_ID_CLEAR_METRIC -> WORKER + "InclusiveIdClearMetricsSyncWorker"
            ScheduleAction.CPK_UPDATE_QUERY -> WORKER + "CPKUpdateCheckWorker"
            ScheduleAction.REPORT_UPLOAD_KPI_AUDIT -> WORKER + "UploadReportingLogsWorker"
            ScheduleAction.REPORT_CLEAR_KPI_AUDIT -> WORKER + "DeleteReportingLogsWorker"
            ScheduleAction.DELETE_OLD_LOG_FILES -> WORKER + "DeleteFileLoggerWorker"
            ScheduleAction.ONLINE_REGISTRATION_PACKET_STATUS_SYNC -> WORKER + "OnlineRegistrationPacketStatusCheckWorker"
            ScheduleAction.UPLOAD_LOG_FILE -> WORKER + "UploadLogFileWorker"
        }
}
