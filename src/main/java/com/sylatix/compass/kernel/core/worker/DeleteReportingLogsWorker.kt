package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import common.AuditReportLogsRepository
import common.DispatchProvider
import common.KpiReportLogsRepository
import common.Logger
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * Handles the deletion of KPI reporting logs and audit logs.
 *
 * @param appContext The application context.
 * @param workerParams Additional worker config.
 * @param kpiReportLogsRepository The repository handling KPI report logs.
 * @param auditReportLogsRepository The repository handling audit report logs.
 * @param dispatchProvider Dispatcher provider for thread management.
 */
public class DeleteReportingLogsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val kpiReportLogsRepository: KpiReportLogsRepository,
    private val auditReportLogsRepository: AuditReportLogsRepository,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {

    public override suspend fun doWork(): Result {
        // This runs at the start of every attempt, retries included, so it appears once per
        // attempt.
        Logger.info(
            worker = TAG,
            message = "doWork"
        )
        return withContext(DispatchProvider.io() + SupervisorJob()) {
            try {
                // KPI logs are deleted first. If this throws, audit deletion is skipped for this
                // attempt, and the retry calls both repositories again from the start.
                kpiReportLogsRepository.deleteKpiReportLogs()
                auditReportLogsRepository.deleteAuditReportLogs()
                Result.success()
            } catch (exception: Exception) {
                Logger.info(
                    worker = TAG,
                    message = "Exception in deleting report packets: ${exception.message}",
                    exception = exception
                )
                // WorkManager reschedules the request using the backoff set on it, so a lasting
                // error repeats the attempt.
                Result.retry()
            }
        }
    }

    private companion object {
        const val TAG: String = "DeleteReportingLogsWorker"
    }
}
