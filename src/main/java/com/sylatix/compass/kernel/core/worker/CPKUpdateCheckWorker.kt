package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import o.ApiResult
import o.CpkUpdateStatusRepository
import o.KernelNotificationManager
import o.Logger
import o.Storage

/**
 * CPK Update Check worker to inform the user about an available CPK update
 */
internal class CPKUpdateCheckWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val cpkUpdateStatusRepository: CpkUpdateStatusRepository,
    private val kernelNotificationManager: KernelNotificationManager,
    private val dispatchProvider: Storage
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        private const val IS_RETRY_LIMIT = 3
    }

    /**
     * check CPK update logic and informs the user if any update available
     */
    override suspend fun doWork(): Result {
        //If worker is retried IS_RETRY_LIMIT times then flag it as failure worker as it cannot run anymore
        if (runAttemptCount >= IS_RETRY_LIMIT) {
            // runAttemptCount counts earlier runs from 0, so the fourth run (count 3) is refused.
            Logger.logWarning(
                methodName = "IsCPKUpdateAvailable",
                message = "Retried process for more than $IS_RETRY_LIMIT times. Flagging as failure"
            )
            return Result.failure()
        }
        //Run on a background thread
        return withContext(Storage.ioDispatcher()+SupervisorJob()) {
            // The when has no else branch, so it must cover every ApiResult case, and its value
            // becomes the worker result.
            try {
                val resp = cpkUpdateStatusRepository.fetchCpkUpdateStatus(true)
                //Sending CPK Update logic
                when (resp) {
                    // Request failed, retry later
                    is ApiResult.Failure -> {
                        // A failed request is retried with WorkManager backoff until the attempt
                        // limit is reached.
                        Result.retry()
                    }
                    is ApiResult.Success -> {
                        // A notification is shown only when an update is available; success is
                        // returned either way.
                        if (resp.data.isUpdateAvailable) {
                            //Show the status message from the response
                            kernelNotificationManager.showCpkUpdateNotification(
                                resp.data.isUpdateAvailable,
                                resp.data.statusMessage
                            )
                        }
                        Result.success()
                    }
                }
            } catch (ex: Exception) {
                Logger.logException(
                    methodName = "IsCPKUpdateAvailable",
                    message = "Exception while fetching CPK update status",
                    exception = ex
                )
                // Thrown exceptions stop the work for good instead of retrying, unlike an
                // ApiResult.Failure.
                Result.failure()
            }
        }
    }

}
