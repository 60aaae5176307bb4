package o

/**
 * The audit-log reports: saved locally (the use cases' [saveLog]), uploaded to the server and
 * deleted once synced. The workers call the upload [fetchLogs] and the cleanup [deleteAuditReportLogs].
 */
interface ReportLogsRepository : ReportingRepository {
    fun deleteSyncedReports()

    suspend fun syncAuditLogs(): ApiResult<Boolean>

    suspend fun fetchLogs(): ApiResult<Boolean> = syncAuditLogs()

    fun deleteAuditReportLogs() = deleteSyncedReports()
}
