/*
 * Calls the injected metrics sync use case and maps its ApiResult onto a WorkManager result. An
 * error is logged and retried until the recorded run count reaches the limit, and then it fails.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import o.ApiResult
import o.InclusiveIdMetricsSyncUseCase
import o.Logger

class InclusiveIdMetricsSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val inclusiveIdMetricsSyncUseCase: InclusiveIdMetricsSyncUseCase
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // The use case is called through its invoke operator, and any payload in a Success is
        // ignored.
        return when (val result = inclusiveIdMetricsSyncUseCase()) {
            is ApiResult.Success -> Result.success()
            is ApiResult.Error -> {
                val error = result.error.message()
                Logger.error("InclusiveIdMetricsSyncWorker", error)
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
         * With zero-based counting, a fourth failed run (count 3) returns failure and does not
         * retry.
         */
        private const val MAX_RUN_ATTEMPTS = 3
    }
}
