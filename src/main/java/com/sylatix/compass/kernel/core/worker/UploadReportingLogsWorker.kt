/*
 * Runs as a WorkManager coroutine job that fetches KPI and audit report logs from their
 * repositories on the IO dispatcher and turns the outcome into a work result. Both fetches run in
 * sequence. If either returns success, the work succeeds; if neither does, it asks for a retry. An
 * IOException or IllegalArgumentException from either call ends the run as failed.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.io.IOException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import o.ApiResult
import o.AuditReportLogsRepository
import o.DispatchProvider
import o.KpiReportLogsRepository
import o.Logger

class UploadReportingLogsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val kpiReportLogsRepository: KpiReportLogsRepository,
    private val auditReportLogsRepository: AuditReportLogsRepository,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        Logger.d(TAG, "doWork")
        return withContext(dispatchProvider.io + SupervisorJob()) {
            try {
                val kpiLogs = kpiReportLogsRepository.fetchLogs()
                // Runs even when the KPI fetch did not succeed, because only a thrown exception
                // stops the sequence.
                val auditLogs = auditReportLogsRepository.fetchLogs()

                // Succeeds if at least one of the two uploads succeeded, otherwise retries.
                val isSuccess = when ((kpiLogs is ApiResult.Success) or (auditLogs is ApiResult.Success)) {
                    true -> {
                        Result.success()

                    }

                    false -> {
                        Result.retry()

                    }
                }
                isSuccess

            } catch (exception: IOException) {
                Logger.w(TAG, "IOException: ${exception.message}", exception)
                // Failure is terminal for this run, so WorkManager does not reschedule it as it
                // does with retry.
                Result.failure()
            } catch (exception: IllegalArgumentException) {
                Logger.w(TAG, "IllegalArgumentException: ${exception.message}", exception)
                Result.failure()

            }
        }
    }

    private companion object {
        const val TAG: String = "UploadReportingLogsWorker"
    }
}
