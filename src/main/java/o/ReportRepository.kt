package o

/**
 * A store of reports of type [T] (the KPI logs): saved locally, uploaded to the server in
 * batches, and deleted once synced. The workers call the upload [fetchLogs] and the cleanup
 * [deleteKpiReportLogs].
 */
interface ReportRepository<T> {
    fun saveReport(reportModel: T)

    fun deleteSyncedReports()

    suspend fun syncReports(): ApiResult<Boolean>

    suspend fun fetchLogs(): ApiResult<Boolean> = syncReports()

    fun deleteKpiReportLogs() = deleteSyncedReports()
}
