package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import common.DispatchProvider
import common.Logger
import workspace.WorkspaceManager
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * The [DeleteFileLoggerWorker] worker is responsible for reading and deleting log files.
 *
 * @property workspaceManager The workspace manager handles log file operations (e.g., reading, deleting)
 * @param appContext The application context.
 * @param workerParams Additional worker config.
 * @param dispatchProvider Dispatcher provider for thread management.
 * */
internal class DeleteFileLoggerWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val workspaceManager: WorkspaceManager,
    private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return withContext(DispatchProvider.io() + SupervisorJob()) {
            try {
                // Old log files go before old zips. If the first throws, the zips stay for the
                // next run.
                workspaceManager.deleteStaleLogs()
                workspaceManager.deleteStaleZips()
                Result.success()
            } catch (exception: Exception) {
                Logger.warn(
                    worker = TAG,
                    message = "Exception in deleting file Logs: ${exception.message}",
                    exception = exception
                )
                Result.failure()
            }
        }
    }

    private companion object {
        private const val TAG: String = "DeleteFileLoggerWorker"
    }
}
