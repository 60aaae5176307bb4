/*
 * Uploads a log file as foreground WorkManager work with an optional user comment from the input
 * data. The upload result is reported through the notification manager. The attempt limit is
 * checked before anything else, then the rest runs on the IO dispatcher. A Result2 outcome always
 * gives success, and only a thrown exception gives failure.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.sylatix.compass.kernel.core.notification.NotificationType
import kotlinx.coroutines.withContext
import o.Result2
import common.DispatchProvider
import common.KernelLogger
import common.KernelNotificationManager
import common.UploadLogFileRepository

/**
 * This worker class is responsible for uploading log file
 */
class UploadLogFileWorker constructor(
    appContext: Context,
    workerParams: WorkerParameters,
    private val kernelNotificationManager: KernelNotificationManager,
    private val dispatchProvider: DispatchProvider,
    private val uploadLogFileRepository: UploadLogFileRepository
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        // Checked before any notification is shown; a count of 3 or more returns failure right
        // away.
        if (runAttemptCount >= WORKER_RETRY_SIZE_LIMIT) {
            return Result.failure()
        }

        return withContext(DispatchProvider.ioDispatcher()) {
            try {
                // A missing key or a non-String value gives an empty comment, which is still
                // uploaded.
                val userComment = inputData.keyValueMap[KEY_USER_COMMENT] as? String ?: ""
                KernelLogger.debug(TAG, "User comment: $userComment")

                val notification = kernelNotificationManager.createNotification(
                    NotificationType.UPLOAD_LOG_FILE
                )
                // Suspends until the worker runs in the foreground with the UPLOAD_LOG_FILE
                // notification, and only then starts the upload.
                setForeground(notification)
                val uploadLogFileResponse = uploadLogFileRepository.uploadLogFile(userComment)
                // Success with uploaded true marks the status true, Success with uploaded false
                // reports the repository's last token, and Failure or Error marks the status
                // false.
                when(uploadLogFileResponse) {
                    is Result2.Success -> {
                        if (uploadLogFileResponse.uploaded) {
                            kernelNotificationManager.markUploadStatus(true)
                        } else {
                            kernelNotificationManager.markUploadFailed(uploadLogFileRepository.getLastToken())
                        }
                    }
                    is Result2.Failure, is Result2.Error -> {
                        kernelNotificationManager.markUploadStatus(false)
                    }
                }
                // Upload failures still end as success, because they are already reported through
                // the notification manager.
                Result.success()
            } catch (e: Exception) {
                // Any exception, whether from the notification, the foreground request or the
                // upload, ends the work with failure and no retry.
                KernelLogger.error(TAG, "Exception while fetching status", e)
                Result.failure()
            }
        }
    }

    companion object {
        private const val TAG = "UploadFileLogWorker"
        private const val KEY_USER_COMMENT = "userComments"
        private const val WORKER_RETRY_SIZE_LIMIT = 3
    }
}
