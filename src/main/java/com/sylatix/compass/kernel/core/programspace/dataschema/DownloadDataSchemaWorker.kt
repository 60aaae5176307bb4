/*
 * Runs the data schema fetch as a WorkManager coroutine job and turns its outcome into a work
 * Result. The injected DataSchemaUseCase does the fetch on the I/O dispatcher from
 * DispatchProvider.
 */
package com.sylatix.compass.kernel.core.programspace.dataschema

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import common.DataSchemaUseCase
import common.DispatchProvider
import common.Logger
import kotlinx.coroutines.withContext

/**
 *
 * Worker class for Download task.
 *
 * @suppress
 */
class DownloadDataSchemaWorker constructor(
  private val appContext: Context,
  workerParams: WorkerParameters,
  private val dataSchemaUseCase: DataSchemaUseCase,
  private val dispatchProvider: DispatchProvider
) : CoroutineWorker(appContext, workerParams) {

  override suspend fun doWork(): Result {
    // The whole body is inside withContext, so the fetch and its logging both run on the I/O
    // dispatcher.
    return withContext(dispatchProvider.ioDispatcher()) {
      try {
        Logger.debug(LOG_TAG, "DownloadDataSchemaWorker doWork() Start")
        dataSchemaUseCase.fetchDataSchema()
      } catch (exception: Exception) {
        Logger.error(LOG_TAG, "Failure Exception while Data Schema Download", exception)
        // Result.failure() marks the work as finished without success, so WorkManager does not
        // retry it.
        return@withContext Result.failure()
      }

      // Reached only when fetchDataSchema returns without throwing.
      return@withContext Result.success()
    }
  }

  companion object {
    private const val LOG_TAG = "DownloadDataSchemaWorker"
  }
}
