package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.withContext
import o.AdditionalDataRepository
import o.Logger
import o.Storage

/**
 * AdditionalData Download worker that downloads the additional data
 */
internal class AdditionalDataDownloadWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val additionalDataRepository: AdditionalDataRepository,
    private val dispatchProvider: Storage
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val IS_RETRY_LIMIT = 3
    }

    /**
     * runAttemptCount starts at 0, so with a limit of 3 the download runs at most three times:
     * attempts 0, 1 and 2.
     */
    override suspend fun doWork(): Result {
        //If worker is retried IS_RETRY_LIMIT times then flag it as failure worker as it cannot run anymore
        if (runAttemptCount >= IS_RETRY_LIMIT) {
            return Result.failure()
        }
        //Run on a background thread
        return withContext(Storage.ioDispatcher()) {
            try {
                Logger.logInfo(methodName = "AdditionalDataDownloadWorker", message = "AdditionalDataDownloadWorker doWork() Start")
                // A false result asks WorkManager to reschedule with backoff, which raises
                // runAttemptCount toward the limit.
                return@withContext if (additionalDataRepository.downloadAdditionalData()) {
                    // Download SUCCESS
                    Result.success()
                } else {
                    // Download FAILED & Retry after sometime.
                    Result.retry()
                }
            } catch (ex: Exception) {
                Logger.logError(
                    methodName = "AdditionalDataDownloadWorker",
                    message = "Failure exception while additional data Download",
                    exception = ex
                )
                // Exceptions end the work without retry, unlike a plain download failure.
                Result.failure()
            }
        }
    }

}
