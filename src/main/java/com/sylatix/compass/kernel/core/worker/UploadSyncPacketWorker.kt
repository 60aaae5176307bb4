/*
 * Runs as a WorkManager coroutine job that uploads sync packets once the security manager reports
 * ready. When it is not ready, the job resets and processes the upload packet repository, then
 * asks WorkManager to retry. When it is ready, the job resets the notification manager before the
 * security manager uploads, then reports success. Any Exception from either branch is logged and
 * ends the run as failed.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import o.DispatchProvider
import o.KernelNotificationManager
import o.Logger
import o.SecurityManager
import o.UploadPacketsRepository

class UploadSyncPacketWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val securityManager: SecurityManager,
    private val kernelNotificationManager: KernelNotificationManager,
    private val uploadPacketsRepository: UploadPacketsRepository,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        return withContext(dispatchProvider.io + SupervisorJob()) {
            try {
                Logger.i(TAG, "Upload sync worker started")

                // Not ready: let the repository process the packets and retry later.
                if (!securityManager.state.isReady()) {
                    // The reset comes before process, so processing starts from the repository's
                    // reset state on every retry.
                    uploadPacketsRepository.reset()
                    uploadPacketsRepository.process()

                    Result.retry()
                } else {
                    kernelNotificationManager.reset()
                    securityManager.uploadPackets()

                    Result.success()
                }
            } catch (e: Exception) {
                Logger.e(TAG, "Exception in uploading packets", e)
                Result.failure()
            }
        }
    }

    private companion object {
        const val TAG = "UploadSyncPacketWorker"
    }
}
