/*
 * Asks the injected use case to clear synced batches and turns its ApiResult into a WorkManager
 * result. Success ends the work. An error is logged and then either retried or failed, depending
 * on how many runs WorkManager has recorded.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import o.ApiResult
import o.InclusiveIdClearMetricsSyncUseCase
import o.Logger

class InclusiveIdClearMetricsSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val inclusiveIdClearMetricsSyncUseCase: InclusiveIdClearMetricsSyncUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return when (val result = inclusiveIdClearMetricsSyncUseCase.clearSyncedBatches()) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Error -> {
                // The error text is only logged and is not carried in the returned Result.
                val error = result.error.message()
                Logger.error("InclusiveIdClearMetricsSyncWorker", error)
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
         * runAttemptCount starts at 0, so runs 0, 1 and 2 return retry and run 3 returns failure,
         * giving at most four runs.
         */
        private const val MAX_RUN_ATTEMPTS = 3
    }
}
