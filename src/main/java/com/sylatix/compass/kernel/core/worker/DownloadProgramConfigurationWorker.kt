/*
 * Downloads the program configuration through the repository as a WorkManager background job on
 * the provider's IO dispatcher. Any exception from the download is logged as an error and becomes
 * Result.failure, so WorkManager does not retry this run.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import common.DispatcherProvider
import common.Logger
import common.ProgramConfigurationRepository

internal class DownloadProgramConfigurationWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val programConfigurationRepository: ProgramConfigurationRepository,
    private val dispatchProvider: DispatcherProvider
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(dispatchProvider.io() + SupervisorJob()) {
        try {
            // Result.success is returned only if download completes without throwing.
            programConfigurationRepository.download()
            Result.success()
        } catch (e: Exception) {
            Logger.error(TAG, "Exception in download program config", e)
            Result.failure()
        }
    }

    companion object {
        private const val TAG = "DownloadProgramConfigurationWorker"
    }
}
