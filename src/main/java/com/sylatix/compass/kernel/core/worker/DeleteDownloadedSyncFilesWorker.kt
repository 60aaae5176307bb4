package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.sylatix.compass.kernel.core.exception.SyncFailureException
import common.DeleteDownloadedSyncFilesRepository
import common.DispatchProvider
import common.Logger
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * The [DeleteDownloadedSyncFilesWorker] worker is used to remove the files downloaded during the sync.
 *
 * @param appContext The application context.
 * @param workerParams Additional worker config.
 * @param deleteDownloadedSyncFilesRepository The repository responsible for the deletion of downloaded files on sync.
 * @param dispatchProvider Dispatcher provider for thread management.
 */
public class DeleteDownloadedSyncFilesWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val deleteDownloadedSyncFilesRepository: DeleteDownloadedSyncFilesRepository,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Executes the worker task on the coroutine.
     * Calls the repository to handle the downloaded sync files.
     * If a sync failure occurs, it logs the error and returns a failure result.
     *
     * @return The result of the worker task, indicating success or failure.
     */
    public override suspend fun doWork(): Result {
        // Only SyncFailureException is caught below. Any other exception escapes doWork, and
        // WorkManager then records the run as failed without this log entry.
        return withContext(DispatchProvider.io() + SupervisorJob()) {
            try {
                deleteDownloadedSyncFilesRepository.downloadSyncFiles()
                Result.success()
            } catch (syncFailureException: SyncFailureException) {
                Logger.error(
                    worker = TAG,
                    message = "Sync Failure Exception while download sync",
                    exception = syncFailureException
                )
                // This is failure, not retry, so WorkManager does not run this request again by
                // itself. Any work chained after it is also marked failed.
                Result.failure()
            }
        }
    }

    internal companion object {

        /**
         * The tag used to distinguish the DeleteDownloadedSyncFilesWorker.
         */
        internal const val TAG: String = "DeleteDownloadedSyncFilesWorker"
    }
}
