/*
 * Clears the index directory and then runs a sync as a WorkManager coroutine job. A run continues
 * only if the device is activated, the security manager reports no sync needed, and fewer than
 * three attempts have been made. It then promotes itself to a foreground service, deletes the
 * index directory and calls runSync on the handler it got from JobControllerEntryPoint. Sync
 * failures are retried, argument and IO errors fail the work, and any other exception leaves
 * doWork uncaught.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.sylatix.compass.kernel.core.exception.SyncFailureException
import com.sylatix.compass.kernel.core.notification.NotificationType
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import common.DeviceActivationRepository
import common.DispatchProvider
import common.JobControllerEntryPoint
import common.KernelLogger
import common.KernelNotificationManager
import common.KernelSecurityManager
import workspace.WorkspaceManager
import java.io.IOException

/**
 * This worker class is responsible for resetting index database.
 */
class ResetIndexWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val securityManager: KernelSecurityManager,
    private val kernelNotificationManager: KernelNotificationManager,
    private val deviceActivationRepository: DeviceActivationRepository,
    private val workspaceManager: WorkspaceManager,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Fetched once when the worker is built; its syncHandler runs the sync after the index
     * directory is deleted.
     */
    private val resetRepository = JobControllerEntryPoint.get()

    /**
     * Returns success only when the directory delete and runSync both finish without throwing.
     */
    override suspend fun doWork(): Result = withContext(DispatchProvider.ioDispatcher() + SupervisorJob()) {
        try {
            KernelLogger.info(TAG, "Download sync worker started")
            // Either condition stops the run before the index is touched: notifications are
            // cancelled, the session is cleared and failure is returned, so nothing is retried.
            if (!deviceActivationRepository.isDeviceActivated() || securityManager.syncState.isSyncNeeded()) {
                kernelNotificationManager.cancelAll()
                securityManager.clearSession()
                return@withContext Result.failure()
            }
            // Stop retrying once the attempt limit is reached
            if (runAttemptCount >= WORKER_RETRY_SIZE_LIMIT) {
                // runAttemptCount starts at 0, so runs 0, 1 and 2 go ahead and the fourth run
                // (count 3) fails here.
                KernelLogger.warn(TAG, "Retried process for more than 3 times. Flagging as failure")
                return@withContext Result.failure()
            }

            // Event if the work is running in the background, then it will be converted to
            // foreground service
            showDownloadForeground()
            // The index directory is cleared before the index sync runs. Either step may throw
            // into the handlers below.
            workspaceManager.deleteDirectory(workspaceManager.indexDirectory())
            resetRepository.syncHandler.value.runSync()
            Result.success()
        } catch (failure: SyncFailureException) {
            // This is the only retried outcome; each retry raises runAttemptCount until the limit
            // check above ends it.
            KernelLogger.error(TAG, "Sync Failure Exception while processing sync", failure)
            Result.retry()
        } catch (failure: IllegalArgumentException) {
            // Argument and IO errors are treated as final, so no retry is requested.
            KernelLogger.error(TAG, "IllegalArgumentException while download sync", failure)
            Result.failure()
        } catch (failure: IOException) {
            KernelLogger.error(TAG, "IO Exception while download sync", failure)
            Result.failure()
        }
    }

    private fun showDownloadForeground() {
        // Shows the DATA_SYNC_DOWNLOAD notification while the worker runs as a foreground service.
        setForegroundAsync(kernelNotificationManager.createNotification(NotificationType.DATA_SYNC_DOWNLOAD))
    }

    companion object {
        private const val TAG = "ResetIndexWorker"
        /**
         * Compared with runAttemptCount, so at most three runs reach the reset.
         */
        private const val WORKER_RETRY_SIZE_LIMIT = 3
    }
}
