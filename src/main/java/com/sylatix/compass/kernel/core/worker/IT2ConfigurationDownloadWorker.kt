/*
 * Downloads a configuration in background work. A Success result finishes the job, a Failure
 * result asks WorkManager to retry, and any thrown exception fails the job.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import o.ApiResult
import common.DispatchProvider
import common.IT2ConfigurationRepository
import common.Logger

internal class IT2ConfigurationDownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val iT2ConfigurationRepository: IT2ConfigurationRepository,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        // The check runs before any IO, so from the fourth run onward (runAttemptCount 3, counting
        // from 0) the job fails without fetching.
        if (runAttemptCount >= 3) {
            Logger.warn(
                "IT2ConfigurationDownloadWorker",
                "Retried process for more than 3 times. Flagging as failure"
            )
            return Result.failure()
        }
        return withContext(dispatchProvider.io() + SupervisorJob()) {
            return@withContext try {
                // Only the type of the result is checked and its payload is ignored; Failure leads
                // to retry, which the attempt cap above limits.
                when (iT2ConfigurationRepository.fetchConfiguration()) {
                    is ApiResult.Success -> Result.success()
                    is ApiResult.Failure -> Result.retry()
                }
            } catch (e: Exception) {
                // This catch covers every Exception, so any error thrown while fetching becomes a
                // permanent failure rather than a retry.
                Logger.error("IT2ConfigurationDownloadWorker", "Exception while downloading config", e)
                Result.failure()
            }
        }
    }
}
