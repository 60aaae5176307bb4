/*
 * Syncs error metrics through the injected use case and turns the ApiResult into a WorkManager
 * result. Success ends the work. On an error the message is logged, and the run count decides
 * between retry and failure.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import o.ApiResult
import o.InclusiveIdErrorMetricsSyncUseCase
import o.Logger

class InclusiveIdErrorMetricsSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val inclusiveIdErrorMetricsSyncUseCase: InclusiveIdErrorMetricsSyncUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return when (val result = inclusiveIdErrorMetricsSyncUseCase.syncErrorMetrics()) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Error -> {
                // The message is used only for logging, so the output data is empty on every path.
                val error = result.error.message()
                Logger.error("InclusiveIdErrorMetricsSyncWorker", error)
                // Give up once the run has been attempted often enough, otherwise try again later
                if (runAttemptCount >= MAX_RUN_ATTEMPTS) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
        }
    }

    companion object {
        /**
         * Compared with the zero-based runAttemptCount, so counts 0 to 2 retry and count 3 stops.
         */
        private const val MAX_RUN_ATTEMPTS = 3
    }
}
