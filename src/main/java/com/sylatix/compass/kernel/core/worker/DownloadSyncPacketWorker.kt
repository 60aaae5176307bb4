/*
 * Runs one WorkManager job for a download sync. If the security manager's sync validator allows
 * sync, the job clears notifications and completes the sync. Otherwise it shows a foreground
 * notification and downloads packets through the repository. A SyncFailureException asks
 * WorkManager to retry, and an IOException or IllegalArgumentException ends the job as failed.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.sylatix.compass.kernel.core.exception.SyncFailureException
import com.sylatix.compass.kernel.core.notification.NotificationType
import java.io.IOException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import common.DispatchProvider
import common.DownloadPacketRepository
import common.KernelNotificationManager
import common.Logger
import common.SecurityManager

/**
 * The extra constructor dependencies mean WorkManager's default factory cannot build this worker,
 * because that factory only supplies Context and WorkerParameters, so a custom WorkerFactory has
 * to create it.
 */
internal class DownloadSyncPacketWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val securityManager: SecurityManager,
    private val downloadPacketRepository: DownloadPacketRepository,
    private val kernelNotificationManager: KernelNotificationManager,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(
    appContext, workerParams
) {
    override suspend fun doWork(): Result {

        // All of the work, including the catch blocks, runs on the injected IO dispatcher, and the
        // value of the block becomes the worker's Result.
        return withContext(dispatchProvider.io() + SupervisorJob()) {
            try {
                Logger.info("DownloadSyncPacketWorker", "Download sync worker started")
                if (securityManager.syncValidator.isSyncAllowed()) {
                    kernelNotificationManager.clearNotifications()
                    securityManager.completeSync()
                    Result.failure()
                } else {
                    // runAttemptCount starts at 0 on the first run, so runs 0, 1 and 2 go ahead
                    // and the fourth run, with count 3, stops here; this cap only applies when
                    // sync is not allowed.
                    if (runAttemptCount >= 3) {
                        Logger.warn(
                            "DownloadSyncPacketWorker",
                            "Retried process for more than 3 times. Flagging as failure"
                        )
                        return@withContext Result.failure()
                    }
                    // show notification
                    val notification = kernelNotificationManager.createNotification(
                        NotificationType.DATA_SYNC_DOWNLOAD
                    )
                    // Setting the foreground notification before the download runs the job as a
                    // foreground service for the length of that possibly long call.
                    setForeground(notification)
                    // trigger download data
                    downloadPacketRepository.downloadPackets()
                    Result.success()


                }
            } catch (e: SyncFailureException) {
                Logger.error("DownloadSyncPacketWorker", "Sync Failure Exception while processing sync", e)
                // Retry makes WorkManager reschedule the job and raise runAttemptCount, so
                // repeated sync failures eventually reach the cap checked above.
                Result.retry()
            } catch (e: IOException) {
                Logger.error("DownloadSyncPacketWorker", "IO Exception while download sync", e)
                Result.failure()
            } catch (e: IllegalArgumentException) {
                Logger.error("DownloadSyncPacketWorker", "IllegalArgumentException while download sync", e)
                Result.failure()
            }

        }
    }
}
