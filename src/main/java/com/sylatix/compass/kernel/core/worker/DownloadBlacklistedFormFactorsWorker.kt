/*
 * Downloads the blacklisted form factor list through the repository as a WorkManager background
 * job on the provider's IO dispatcher. A sync failure, an I/O error or an illegal argument is
 * logged at debug level and returns Result.failure. Any other exception is not caught here and
 * propagates out of doWork.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.sylatix.compass.kernel.core.exception.SyncFailureException
import java.io.IOException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import common.DispatcherProvider
import common.DownloadBlacklistedFormFactorsRepository
import common.Logger

internal class DownloadBlacklistedFormFactorsWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val downloadBlacklistedFormFactorsRepository: DownloadBlacklistedFormFactorsRepository,
    private val dispatchProvider: DispatcherProvider
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(dispatchProvider.io() + SupervisorJob()) {
        try {
            downloadBlacklistedFormFactorsRepository.download()
            // Success is reported only when download returns without throwing.
            Result.success()
        } catch (e: SyncFailureException) {
            Logger.debug(TAG, "Sync Failure Exception while download sync", e)
            Result.failure()
        } catch (e: IOException) {
            Logger.debug(TAG, "IO Exception while download sync", e)
            Result.failure()
        } catch (e: IllegalArgumentException) {
            Logger.debug(TAG, "IllegalArgumentException while download sync", e)
            Result.failure()
        }
    }

    companion object {
        /**
         * The tag is shorter than the class name, so this worker's log lines appear under this
         * text.
         */
        private const val TAG = "DownloadBlacklistedWorker"
    }
}
